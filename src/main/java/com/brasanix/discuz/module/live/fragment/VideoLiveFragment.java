/*
 * Shows live videos and forecast items in a pull-to-refresh list. A refresh calls queryLiveList,
 * which rebuilds datas into up to two sections, live first and then report, and redraws the
 * adapter. While forecast items are loaded, a repeating 15-second CountDownTimer re-renders the
 * visible report rows every second; it is started after a load or on resume and cancelled on
 * pause. On resume the locally stored video user is checked against the forum user. Clicking a
 * live item binds that user first when no bound local user exists.
 */
package com.brasanix.discuz.module.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.db.model.DbUserInfoModel;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.DZVideoListModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.UserBindTask;
import com.pelmevex.vplus.model.task.VideoDZLiveListTask;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.utils.MCChatRoomUtil;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.UserInfoModel;
import com.brasanix.discuz.android.user.helper.UserManageHelper;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.module.live.fragment.adapter.VideoLiveAdapter;
import com.brasanix.discuz.module.live.fragment.adapter.holder.ReportHolder;
import com.brasanix.discuz.module.live.model.LiveData;
import com.brasanix.lowest.android.ui.widget.PullToRefreshHeaderListView;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoLiveFragment extends BaseFragment implements VideoLiveAdapter.LiveItemClickListener {

    private PullToRefreshHeaderListView pullList;

    private List<VideoListModel> liveList = new ArrayList<>();

    private VideoLiveAdapter listAdapter;

    /**
     * Holds the last forecast list received; whether it is empty decides if onResume and the
     * timer's onFinish start another timer cycle.
     */
    private List<VideoReportListModel> reportList = new ArrayList<>();

    private CountDownTimer timer;

    /**
     * Cleared and refilled in place rather than replaced, because this instance is the one handed
     * to the adapter in initViews.
     */
    private List<LiveData> datas = new ArrayList<>();

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
    }

    @Override
    protected String getRootLayoutName() {
        return "fragment_live_list";
    }

    @Override
    protected void initViews(View rootView) {
        pullList = (PullToRefreshHeaderListView) rootView.findViewById(resource.getViewId("pull_list"));
        listAdapter = new VideoLiveAdapter(activity, datas, this);
        pullList.setAdapter(listAdapter);
    }

    @Override
    protected void initActions(View rootView) {
        pullList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryLiveList();
            }
        });
    }

    @Override
    protected void firstCreate() {
        super.firstCreate();
        // pullList must already be set by initViews, or this call throws a NullPointerException.
        pullList.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cancelled the timer, so it is restarted here when forecast items are already
        // loaded.
        if (!MCListUtils.isEmpty(reportList)) {
            createTimer();
        }

        // keep the locally stored video user in sync with the logged-in forum user
        UserInfoModel dzUserModel = UserManageHelper.getInstance(activity).getUserInfo(sharedPreferencesDB.getUserId());
        DbUserInfoModel norraTecUser = DbUserUtils.getUserInfo(activity);

        // If either user is missing, for example the forum user has logged out, every stored video
        // user is deleted.
        if (dzUserModel == null || norraTecUser == null) {
            DbUserUtils.deleteAllUser(activity);
        } else {
            // The forum id is compared as a string with openId, the value bindUser sends as
            // openUserId; id 42 matches openId "42" and only refreshes the icon and nickname,
            // while any other openId wipes the stored users.
            if (!String.valueOf(dzUserModel.getUserId()).equals(norraTecUser.openId)) {
                DbUserUtils.deleteAllUser(activity);
            } else {
                norraTecUser.userIcon = dzUserModel.getIcon();
                norraTecUser.userNickname = dzUserModel.getNickname();
                DbUserUtils.saveUserInfo(activity, norraTecUser);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void queryLiveList() {
        RequestVideo requestVideo = new RequestVideo();
        requestVideo.forumKey = sharedPreferencesDB.getForumKey();
        new VideoDZLiveListTask(activity, new TaskDelegate<BaseResult<DZVideoListModel>>() {
            @Override
            public void onPostExecute(BaseResult<DZVideoListModel> result) {
                // Called before any result check, so the refresh indicator stops on success and on
                // failure alike.
                pullList.onRefreshComplete();
                if (result.rs == 1) {
                    boolean isContainReport = false;
                    DZVideoListModel videoListModel = result.result;
                    if (null != videoListModel) {
                        liveList = videoListModel.video;
                        // Replaced even when the new forecast list is null or empty, so a timer
                        // that is already running finishes its cycle without starting another.
                        reportList = videoListModel.forecast;

                        datas.clear();
                        if (!MCListUtils.isEmpty(videoListModel.video)) {
                            LiveData data = new LiveData();
                            data.title = resource.getString("vp_home_tab_live");
                            // Each model list is copied into a List<Object>, so video and forecast
                            // items can fill the same section field.
                            List<Object> dataList = new ArrayList<Object>();
                            dataList.addAll(videoListModel.video);
                            data.data = dataList;
                            data.type = VideoLiveAdapter.TYPE_LIVE;
                            datas.add(data);
                        }

                        if (!MCListUtils.isEmpty(videoListModel.forecast)) {
                            LiveData data = new LiveData();
                            data.title = resource.getString("vp_home_tab_notice");
                            List<Object> dataList = new ArrayList<Object>();
                            dataList.addAll(videoListModel.forecast);
                            data.data = dataList;
                            data.type = VideoLiveAdapter.TYPE_REPORT;
                            datas.add(data);
                            isContainReport = true;
                        }
                        listAdapter.notifyDataSetChanged();


                        // createTimer cancels any running timer first, so each successful load
                        // restarts the 15-second cycle.
                        if (isContainReport) {
                            createTimer();
                        }

                        // datas is empty only when both the video and forecast lists were null or
                        // empty.
                        if (datas.isEmpty()) {
                            // Both lists came back empty, so the no-data footer is shown; the failed
                            // footer below is used when the request fails or has no result.
                            pullList.onBottomRefreshComplete(PullToRefreshListView.FOOTER_NO_DATA);
                        }
                    } else {
                        // rs was 1 but the result body was null.
                        pullList.onBottomRefreshComplete(PullToRefreshListView.FOOTER_FAILED);
                    }
                } else {
                    pullList.onBottomRefreshComplete(PullToRefreshListView.FOOTER_FAILED);
                }
            }
        }).execute(requestVideo);
    }

    /**
     * Builds a bind request from the logged-in forum user. The user for the stored id must exist,
     * because userInfoModel is dereferenced without a check. The delegate receives the
     * UserBindTask result.
     */
    public static void bindUser(Context context, TaskDelegate<BaseResult<UserModel>> delegate) {
        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(context);
        UserInfoModel userInfoModel = UserManageHelper.getInstance(context).getUserInfo(sharedPreferencesDB.getUserId());
        RequestUser request = new RequestUser();
        request.forumKey = sharedPreferencesDB.getForumKey();
        request.openName = userInfoModel.getRegEmail();
        request.openUserId = String.valueOf(userInfoModel.getUserId());
        request.source = String.valueOf(VPModelConstant.PLATFORM_DISCUZ);

        request.openIcon = userInfoModel.getIcon();
        request.openNickname = userInfoModel.getNickname();

        // Gender 1 maps to "m", 2 to "f", and any other value, such as 0, to "n".
        switch (userInfoModel.getGender()) {
            case 1:
                request.openSex = "m";
                break;
            case 2:
                request.openSex = "f";
                break;
            default:
                request.openSex = "n";
                break;
        }
        new UserBindTask(context, delegate).execute(request);
    }

    // refreshes the visible report items every second for 15 seconds
    private void createTimer() {
        // Cancelling first keeps at most one timer running.
        if (null != timer) {
            timer.cancel();
        }

        timer = new CountDownTimer(15000l, 1000l) {

            @Override
            public void onTick(long millisUntilFinished) {
                changeItemTim();
            }

            @Override
            public void onFinish() {
                // Clearing the field lets stopTimer and the next createTimer skip a timer that has
                // already finished.
                timer.cancel();
                timer = null;
                // A new cycle starts while report items are loaded, as in onResume.
                if (!MCListUtils.isEmpty(reportList)) {
                    createTimer();
                }
            }
        };
        timer.start();
    }

    /**
     * Cancels but leaves the field set; a later createTimer cancels it again, which has no further
     * effect.
     */
    private void stopTimer() {
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Visits only the rows currently attached to the list. Each row whose tag is a ReportHolder is
     * re-bound with that holder's data through the adapter. Rows with no tag or another holder
     * type are skipped, so the work grows with the number of visible rows, not with the size of
     * datas.
     */
    private void changeItemTim() {
        int count = pullList.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = pullList.getChildAt(i);
            if (item == null || item.getTag() == null) {
                continue;
            }
            if (item.getTag() instanceof ReportHolder) {
                ReportHolder holder = (ReportHolder) item.getTag();
                listAdapter.initReportData(holder, holder.data);
            }
        }
    }

    @Override
    public void onLiveItemClick(final VideoListModel data) {
        DbUserInfoModel userInfoModel = DbUserUtils.getUserInfo(activity);
        // A userId of 0 is treated the same as having no stored user, so binding is done before
        // playing.
        if (null == userInfoModel || userInfoModel.userId == 0) {
            bindUser(activity, new TaskDelegate<BaseResult<UserModel>>() {
                @Override
                public void onPostExecute(BaseResult<UserModel> result) {
                    if (result.rs == 1) {
                        // The chat room is set up only after a successful bind, and then the play
                        // page opens for the clicked item.
                        MCChatRoomUtil.getInstance().init(activity, false);
                        ActivityDispatchHelper.startPlayPage(activity, data);
                    } else {
                        // A failed bind is only logged, so no play page opens.
                        MCLogUtil.e(TAG, "bind failed");
                    }
                }
            });
        } else {
            ActivityDispatchHelper.startPlayPage(activity, data);
        }
    }

}
