/*
 * Shows a centred dialog for one scheduled entry: the user's nickname, description, sex icon and
 * avatar, a countdown to micDate, and a bottom button. onCreate finds the views, fills the data
 * and wires the close button, and show() re-applies the follow state. For the current user, the
 * button's label depends on the time left. For other users, it sends a follow or unfollow request
 * through UserFollowsTask and redraws on success. When the countdown runs out, the dialog
 * dismisses itself, and onStop cancels the timer.
 */
package com.pelmevex.vplus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.RecordIntentModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.task.UserFollowsTask;
import com.pelmevex.vplus.utils.MCDateUtil;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class ReportDialog extends Dialog {
    public String TAG = "ReportDialog";
    private Context context;
    private MCResource resource;
    private CountDownTimer countDownTimer;
    private TextView timer;
    private ImageView userIco;
    private TextView userName;
    private TextView descInfo;
    private ImageView closeButton;
    private Button followBtn;
    boolean isUserSelf = false;

    /**
     * The theme is ignored, and neither context nor resource is set here; only the other two
     * constructors set them.
     */
    public ReportDialog(Context context, int them) {
        super(context, MCResource.getInstance(context).getStyleId("CustomProgressDialog"));
    }

    /**
     * Sets context and resource but no model, yet initDatas reads the model's fields when the
     * dialog is created.
     */
    public ReportDialog(Context context) {
        this(context, 0);
        this.context = context;
        resource = MCResource.getInstance(context);
    }

    /**
     * The only constructor that supplies everything onCreate reads.
     */
    public ReportDialog(Context context, VideoReportListModel videoReportListModel) {
        this(context, 0);
        this.context = context;
        this.videoReportListModel = videoReportListModel;
        resource = MCResource.getInstance(context);
    }

    /**
     * Shared with the follow callback, which updates isFollow in place before redrawing.
     */
    private VideoReportListModel videoReportListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource.getLayoutId("fragment_video_report_deadline_menu"));
        WindowManager.LayoutParams lps = this.getWindow().getAttributes();
        lps.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        lps.dimAmount = 0.6f;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setAttributes(lps);
        // initViews must run first, because initDatas and initActions both use the views it finds.
        initViews();
        initDatas();
        initActions();

    }

    /**
     * 初始化控件
     */
    public void initViews() {
        closeButton = (ImageView) findViewById(resource.getViewId("time_down_dialog_close_btn"));
        timer = (TextView) findViewById(resource.getViewId("time_down_dialog_Timer_text"));

        userIco = (ImageView) findViewById(resource.getViewId("user_ico_img"));
        userName = (TextView) findViewById(resource.getViewId("user_name_male_view"));
        descInfo = (TextView) findViewById(resource.getViewId("user_desc_text"));
        followBtn = (Button) findViewById(resource.getViewId("dialog_bottom_btn"));
    }

    /**
     * Takes an absolute timestamp in milliseconds and returns how far ahead of now it is; a
     * negative result means it has passed.
     */
    public long getTimeDifferValue(long time) {
        // For example, a micDate 90,000 ms after now returns 90000.
        long currentTime = new Date().getTime();
        return time - currentTime;
    }

    /**
     * 初始化数据
     */
    public void initDatas() {

        long timeLeft = getTimeDifferValue(videoReportListModel.micDate);
        // A deadline at or before now shows a fixed text; otherwise a countdown with 1-second
        // ticks starts. For example, 90 s left gives 90 ticks.
        if (timeLeft <= 0) {
            timer.setText(resource.getString("vp_report_dialog_min_time"));
        } else {
            countDown(timer, timeLeft, 1000);// 倒计时
        }
        userName.setText(videoReportListModel.userNickname);

        // An empty or null description hides the text view completely.
        if (TextUtils.isEmpty(videoReportListModel.userDescription)) {
            descInfo.setVisibility(View.GONE);
        } else {
            descInfo.setText(videoReportListModel.userDescription);
        }

        // Decides which of the two button behaviours below is wired.
        isUserSelf = videoReportListModel.userId == DbUserUtils.getUserInfo(context).userId;

        if (isUserSelf) {
            // The time left is measured again here. With 1000 ms or less left, or if the deadline
            // has passed, the start label shows; for example, 500 ms left gives the start label.
            if (getTimeDifferValue(videoReportListModel.micDate) <= 1000) {
                followBtn.setText(resource.getString("vp_report_dialog_start_play"));
            } else {
                followBtn.setText(resource.getString("vp_report_dialog_pre_play"));
            }
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills the business type FORECAST plus the forecast's id and title, then
                    // closes the dialog.
                    RecordIntentModel recordModel = new RecordIntentModel();
                    recordModel.businessType = "FORECAST";
                    recordModel.businessId = videoReportListModel.forecastId;
                    recordModel.title = videoReportListModel.title;
                    
                    dismiss();
                }
            });
        } else {
            followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An isFollow of 0 means the user is not followed, so the request follows; any
                    // other value, such as 1 or 2, unfollows.
                    final RequestUser requestUser = new RequestUser();
                    // 1.是否关注 true/false
                    requestUser.follow = (videoReportListModel.isFollow == 0);
                    // 2.关注用户的id
                    requestUser.followsId = videoReportListModel.userId;

                    new UserFollowsTask(context, new TaskDelegate<BaseResult<UserInfoModel>>() {
                        @Override
                        public void onPostExecute(BaseResult<UserInfoModel> result) {

                            // Only an rs of 1 changes state. A follow takes the server's isFollow,
                            // or 1 when the result is null; an unfollow sets 0.
                            if (result.rs == 1) {
                                if (requestUser.follow) {
                                    if (result.result != null) {
                                        videoReportListModel.isFollow = result.result.isFollow;
                                    } else {
                                        videoReportListModel.isFollow = 1;
                                    }
                                } else {
                                    videoReportListModel.isFollow = 0;
                                }
                                changeUserInfo(videoReportListModel);
                            }
                        }
                    }).execute(requestUser);
                }
            });
        }
    }

    /**
     * 事件
     */
    public void initActions() {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The first super.show() triggers onCreate, so the views exist before changeUserInfo
        // touches them.
        super.show();
        changeUserInfo(videoReportListModel);
    }

    /**
     * 个人信息
     */
    private void changeUserInfo(VideoReportListModel videoReportListModel) {
        // A null model leaves every view untouched.
        if (videoReportListModel != null) {
            // Both 2 and 1 show the cancel-follow label. A value of 0 shows the add label only for
            // other users, so the owner keeps the label chosen in initDatas.
            if (videoReportListModel.isFollow == 2) {
                followBtn.setText(resource.getString("vp_user_list_cancel_follow"));
                followBtn.setTextColor(resource.getColor("video_detail_follow_selected_color"));
            } else if (videoReportListModel.isFollow == 1) { // 是否关注
                followBtn.setText(resource.getString("vp_user_list_cancel_follow"));
                followBtn.setTextColor(resource.getColor("video_detail_follow_selected_color"));
            } else if (!isUserSelf) {
                followBtn.setText(resource.getString("vp_user_list_lladd_follow"));
                followBtn.setTextColor(resource.getColor("video_detail_follow_normal_color"));
            }
            Drawable drawable = null;
            // "f" and "m" get 13 dp icons. Any other non-empty value clears the right drawable,
            // and an empty value leaves it as it was.
            if (!TextUtils.isEmpty(videoReportListModel.userSex)) {
                int dipSize = MCPhoneUtil.dip2px(context, 13);
                if (videoReportListModel.userSex.equals("f")) {
                    drawable = resource.getDrawable("user_info_head_icon1");
                    drawable.setBounds(0, 0, dipSize, dipSize); // 设置图片宽高
                } else if (videoReportListModel.userSex.equals("m")) {
                    drawable = resource.getDrawable("user_info_head_icon2");
                    drawable.setBounds(0, 0, dipSize, dipSize);
                }
                userName.setCompoundDrawables(null, null, drawable, null); // 设置图片
            }

            ImageLoader.getInstance().displayImage(videoReportListModel.userIcon,
                    userIco,
                    VPImageStyleUtils.getHeadIconOptions(MCPhoneUtil.dip2px(getContext(), 63),
                            MCPhoneUtil.dip2px(getContext(), 1)));
        }
    }

    /**
     * 时间倒计时
     */
    public void countDown(final TextView textView, long countTime, long split) {
        // countDownTimer is never reset to null, so any later call does nothing, even after onStop
        // has cancelled the timer.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countTime, split) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished is the remaining time, formatted by MCDateUtil once per
                    // split interval.
                    textView.setText(MCDateUtil.getTimeForVideoReportDialog(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Reaching the deadline closes the dialog.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        dismiss();
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops the ticks from updating the view after the dialog stops.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
