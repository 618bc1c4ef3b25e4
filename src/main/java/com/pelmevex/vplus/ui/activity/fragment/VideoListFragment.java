/*
 * Shows a pull-to-refresh list of followed videos with two headers above it: a horizontal strip of
 * hot videos and an empty-state panel. Pulling down calls getData(true), which replaces the data,
 * and reaching the bottom calls getData(false), which appends the next page. Each load runs as a
 * VideoLiveListTask registered with the base class for cancellation. Its callback updates the
 * lists, the adapters, the footer state and the empty panel. The lists are created in initData and
 * passed by reference to the adapters in initViews, so later changes only need
 * notifyDataSetChanged.
 */
package com.pelmevex.vplus.ui.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoCollectionModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoLiveListTask;
import com.pelmevex.vplus.ui.activity.fragment.adapter.VideoListAdapterNew;
import com.pelmevex.vplus.ui.activity.fragment.adapter.VideoListHeaderRVAdapter;
import com.pelmevex.vplus.ui.activity.helper.VPTCAgent;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment {

    private PullToRefreshListView pullList;

    private View top;

    private RecyclerView hotBox;

    private View topHotBox;

    private Button addBtn;

    private Button searchBtn;

    private View emptyRoot;

    private View emptyBox;

    private List<VideoListModel> followList;

    private List<VideoListModel> hotList;

    private VideoListHeaderRVAdapter headerAdapter = null;

    private VideoListAdapterNew videoListAdapterNew;

    /**
     * Count of followed rows already loaded; reset on refresh and recomputed before each
     * load-more.
     */
    private int skip = 0;

    @Override
    protected void initData() {
        followList = new ArrayList<>();
        hotList = new ArrayList<>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                resource.getLayoutId("fragment_video_list"), null);
        pullList = (PullToRefreshListView) view.findViewById(resource
                .getViewId("pull_refresh_list"));
        View top = inflater.inflate(
                resource.getLayoutId("fragment_video_list_header_hot"), null);
        topHotBox = top.findViewById(resource.getViewId("top_hot_layout"));
        // Stays hidden until a refresh returns at least one hot video.
        topHotBox.setVisibility(View.GONE);
        headerAdapter = new VideoListHeaderRVAdapter(activity, hotList);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotBox = (RecyclerView) top.findViewById(resource
                .getViewId("top_gallery"));
        hotBox.setBackgroundColor(resource.getColor("video_list_item_background_color"));
        //根据屏幕宽度，设置headView的高度
        int screenWidth = MCPhoneUtil.getDisplayWidth(activity);
        // The strip height scales with screen width, and the cast truncates, so a product of 540.8
        // pixels becomes 540.
        int itemHeight = (int) (screenWidth * VPModelConstant.RATIO_RECOMMAND_ITEM);
        ViewGroup.LayoutParams lps = hotBox.getLayoutParams();
        lps.height = itemHeight;
        hotBox.setLayoutParams(lps);
        hotBox.setLayoutManager(manager);
        hotBox.setAdapter(headerAdapter);
        hotBox.setHasFixedSize(true);
        // Headers appear in the order they are added: hot strip first, then the empty panel, then
        // the followed rows. Passing false keeps them unselectable.
        pullList.addHeaderView(top, null, false);
        emptyRoot = inflater.inflate(
                resource.getLayoutId("fragment_video_list_header_empty"), null);
        emptyBox = emptyRoot.findViewById(resource.getViewId("empty_layout"));
        addBtn = (Button) emptyRoot.findViewById(resource.getViewId("add_btn"));
        pullList.addHeaderView(emptyRoot, null, false);
        videoListAdapterNew = new VideoListAdapterNew(activity, followList);
        pullList.setAdapter(videoListAdapterNew);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        pullList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        pullList.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

            @Override
            public void onRefresh() {
                getData(false);
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Starts the first load through the widget once both listeners are attached.
        pullList.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        VPTCAgent.onPageStart(activity,
                resource.getString("tc_page_home_video_list"));
    }

    @Override
    public void onPause() {
        super.onPause();
        VPTCAgent.onPageEnd(activity,
                resource.getString("tc_page_home_video_list"));
    }

    /**
     * A refresh resets skip and leaves the request at RequestVideo's default skip. Loading more
     * skips the rows already loaded, together with the videoId of the last loaded item as
     * skipVideoId.
     */
    private void getData(final boolean isRefresh) {
        RequestVideo requestVideo = new RequestVideo();
        if (isRefresh) {
            skip = 0;
        } else {
            // For example, with 20 rows loaded the request skips 20, and skipVideoId is the
            // videoId of row 19.
            skip = followList.size();
            requestVideo.skip = skip;
        }
        if (!isRefresh && !MCListUtils.isEmpty(followList)) {
            requestVideo.skipVideoId = followList.get(followList.size() - 1).videoId;
        }
        // Registered so that onDestroy cancels the load if the fragment goes away mid-request.
        addAsyncTask(new VideoLiveListTask(activity, new TaskDelegate<BaseResult<VideoCollectionModel>>() {

            @Override
            public void onPostExecute(BaseResult<VideoCollectionModel> result) {
                if (isRefresh) {
                    // Only the top spinner is closed here; the footer is set below on every path.
                    pullList.onRefreshComplete();
                }
                if (result.rs == 1
                        && result.result != null) {
                    if (isRefresh) {
                        // Cleared only after a successful response, so a failed refresh keeps the
                        // old rows on screen.
                        followList.clear();
                        // An empty hot list hides the strip but leaves hotList's previous contents
                        // in place.
                        if (MCListUtils.isEmpty(result.result.hot)) {
                            topHotBox.setVisibility(View.GONE);
                        } else {
                            topHotBox.setVisibility(View.VISIBLE);
                            hotList.clear();
                            hotList.addAll(result.result.hot);
                            headerAdapter.notifyDataSetChanged();
                            // Returns the horizontal strip to its first item after new hot data
                            // arrives.
                            hotBox.scrollToPosition(0);
                        }
                    }

                    if (!MCListUtils.isEmpty(result.result.follow)) {
                        followList.addAll(result.result.follow);
                    }

                    videoListAdapterNew.notifyDataSetChanged();

                    // If rows are present and hasNext is nonzero, the footer offers more. A
                    // refresh with no rows hides the footer. Every other case, such as hasNext 0
                    // or a load-more on an empty list, shows the end footer.
                    if (!MCListUtils.isEmpty(followList) && result.result.hasNext != 0) {
                        pullList.onBottomRefreshComplete(PullToRefreshListView.FOOTER_MORE);
                    } else if (isRefresh
                            && MCListUtils.isEmpty(followList)) {
                        pullList.onBottomRefreshComplete(PullToRefreshListView.FOOTER_HIDE);
                    } else {
                        pullList.onBottomRefreshComplete(PullToRefreshListView.FOOTER_END);
                    }
                    showEmpty(followList);
                } else {
                    // When rs is not 1 or the result is null, both lists stay as they were and
                    // only the footer changes to the failed state.
                    pullList.onBottomRefreshComplete(PullToRefreshListView.FOOTER_FAILED);
                }
            }
        }).execute(requestVideo));
    }

    private void showEmpty(List<VideoListModel> follow) {
        // The panel sits in a list header, so it shows above the empty list rather than replacing
        // it.
        if (MCListUtils.isEmpty(follow)) {
            emptyBox.setVisibility(View.VISIBLE);
        } else {
            emptyBox.setVisibility(View.GONE);
        }
    }
}
