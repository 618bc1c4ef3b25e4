/*
 * Shows a paged, pull-to-refresh list of video reports under a 65dp header, plus a floating report
 * panel that replaces the header while the list is scrolled away from the top. Clicking either the
 * header or the panel opens VideoReportActivity. After a successful refresh that leaves rows, a
 * countdown passes each visible row's holder to the adapter once a second, so rows can change
 * state without reloading data. The timer restarts itself every 15 seconds while rows remain and
 * is cancelled when the view is destroyed.
 */
package com.pelmevex.vplus.ui.activity.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoReportListTask;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolderNew;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.ui.activity.fragment.adapter.VideoReportListAdapter;
import com.pelmevex.vplus.ui.activity.helper.VPPullListBottomUHelper;
import com.pelmevex.vplus.ui.activity.helper.VPTCAgent;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoReportFragment extends BaseFragment {

    private View header;

    private PullToRefreshListView pullList;

    private CountDownTimer timer = null;

    private FrameLayout reportBox;

    private List<VideoReportListModel> reportList;

    private VideoReportListAdapter videoReportListAdapter;

    @Override
    protected void initData() {
        reportList = new ArrayList<VideoReportListModel>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(resource.getLayoutId("fragment_video_report_list"), null);
        pullList = (PullToRefreshListView) view.findViewById(resource.getViewId("pull_refresh_list"));
        reportBox = (FrameLayout) view.findViewById(resource.getViewId("report_layout"));
        videoReportListAdapter = new VideoReportListAdapter(activity, reportList);
        // Wrapping the header in a FrameLayout keeps its 65dp of space in the list even while the
        // header itself is INVISIBLE.
        FrameLayout headerBox = new FrameLayout(activity);
        header = inflater.inflate(resource.getLayoutId("fragment_video_report_list_header"), null);
        header.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams standViewLps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                MCPhoneUtil.dip2px(activity, 65));
        headerBox.addView(header, standViewLps);
        AbsListView.LayoutParams lps = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headerBox.setLayoutParams(lps);
        pullList.addHeaderView(headerBox, null, false);
        pullList.setAdapter(videoReportListAdapter);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDispatchHelper.startVideoReportListActivity(activity);
            }
        });
        reportBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDispatchHelper.startVideoReportListActivity(activity);
            }
        });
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
        pullList.setScrollListener(new PullToRefreshListView.OnScrollListener() {

            private boolean isTop = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScrollDirection(boolean isUp, int distance) {
                // True only when adapter position 0, the header box, is shown and its top sits
                // exactly at the list's top edge.
                isTop = isTop();
                if (isUp) {
                    // At the top, the in-list header shows and the floating panel hides, whichever
                    // way the list moved.
                    if (isTop) {
                        header.setVisibility(View.VISIBLE);
                        reportBox.setVisibility(View.GONE);
                    } else {
                        reportBox.setVisibility(View.GONE);
                        // When isUp is set away from the top, the floating panel hides. The header
                        // also hides once it has left the screen, meaning the first visible
                        // position is 1 or more.
                        if (pullList.getFirstVisiblePosition() >= 1) {
                            header.setVisibility(View.INVISIBLE);
                        } else {
                            header.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (isTop) {
                        header.setVisibility(View.VISIBLE);
                        reportBox.setVisibility(View.GONE);
                    } else {
                        // When isUp is false away from the top, the floating panel takes the
                        // header's place. INVISIBLE rather than GONE keeps the rows below from
                        // shifting.
                        header.setVisibility(View.INVISIBLE);
                        reportBox.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {

            }

            private boolean isTop() {
                if (pullList.getFirstVisiblePosition() == 0) {
                    // Here the first visible position is 0, so this reads child index 0, the
                    // header box.
                    View firstVisibleItemView = pullList.getChildAt(pullList.getFirstVisiblePosition());
                    if (firstVisibleItemView.getTop() == 0) {
                        return true;
                    }
                }
                return false;
            }
        });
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown only updates this view's rows; a new view starts it again on its refresh.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void getData(final boolean isRefresh) {
        RequestVideo requestVideo = new RequestVideo();
        if (isRefresh) {
            requestVideo.skip = 0;
        } else {
            // Load-more skips the rows already held; with 40 rows it asks for the next PAGE_SIZE
            // rows starting from row 40.
            requestVideo.skip = reportList.size();
        }
        requestVideo.limit = VPModelConstant.PAGE_SIZE;

        new VideoReportListTask(activity, new TaskDelegate<BaseResultPage<VideoReportListModel>>() {
            @Override
            public void onPostExecute(BaseResultPage<VideoReportListModel> result) {
                // VPPullListBottomUHelper applies the result to reportList, the adapter and the
                // widget's refresh state.
                VPPullListBottomUHelper.getData(isRefresh, reportList, pullList, videoReportListAdapter, result);
                // Only a successful refresh that leaves rows starts the countdown; load-more pages
                // reuse whichever timer is already running.
                if (isRefresh && result.rs == 1 && !MCListUtils.isEmpty(reportList)) {
                    createTimer();
                }
            }
        }).execute(requestVideo);
    }

    private void createTimer() {
        // Cancelling first keeps a single countdown alive across repeated refreshes.
        if (timer != null) {
            timer.cancel();
        }
        // Counting down 15000 ms in 1000 ms steps gives about 15 onTick calls per cycle, each one
        // updating the visible rows.
        timer = new CountDownTimer(15000l, 1000l) {
            @Override
            public void onTick(long millisUntilFinished) {
                changeItemTim();
            }

            @Override
            public void onFinish() {
                // The field is cleared before any restart, and a new cycle starts only while rows
                // remain, so an emptied list stops the updates.
                timer.cancel();
                timer = null;
                if (!MCListUtils.isEmpty(reportList)) {
                    createTimer();
                }
            }
        };
        timer.start();
    }

    private void changeItemTim() {
        // Only child views currently attached to the list are visited.
        int count = pullList.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = pullList.getChildAt(i);
            // Views without a SimpleHolderNew tag are skipped, such as the header box, which this
            // code never tags.
            if (item != null && item.getTag() != null &&
                    item.getTag() instanceof SimpleHolderNew) {
                SimpleHolderNew holder = (SimpleHolderNew) item.getTag();
                videoReportListAdapter.changeReportState(holder);
            }
        }
    }
}
