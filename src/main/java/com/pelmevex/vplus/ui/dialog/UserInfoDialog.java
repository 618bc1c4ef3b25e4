/*
 * Shows a centered, dimmed popup with a user's avatar, nickname, sex icon, description, fan and
 * follow counts, and follow, report, close and @ buttons. The caller builds it with the
 * FragmentManager constructor, sets the model (and optionally the @ listener and video id), then
 * calls show. show fetches fresh user data through the NorraTecConfig held by NorraTecManager and
 * repaints through changeUserInfo. The follow button sends a follow or unfollow request through
 * the same config and repaints with the returned follow state, while the @ button dismisses the
 * dialog and hands the model to AtListener.
 */
package com.pelmevex.vplus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.ui.delegate.NorraTecUserInfoDelegate;
import com.pelmevex.vplus.ui.manager.NorraTecManager;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * @ClassName: UserInfoDialog
 * @Description: TODO(用户信息弹窗)
 */
public class UserInfoDialog extends Dialog {
    public String TAG = "UserInfoDialog";
    private MCResource resource;
    private LinearLayout contentBox;
    private View rootBox;
    private View topBox;
    private View line;
    private ImageView headIcon;
    private View statusView;
    private TextView userNameText;
    private TextView descText;
    private TextView fansNumText;
    private TextView followNumText;
    private Button followBtn;
    private Button closeBtn;
    private Button reportBtn;
    private Button atBtn;
    private View slipLine;
    /**
     * Must be set before show, which reads its userId; show's callback replaces it wholesale with
     * the fetched model.
     */
    private UserInfoModel userInfoModel;
    private Context context;
    /**
     * Passed to the report screen along with the user id; stays 0 unless setVideoId is called.
     */
    private long videoId;
    /**
     * Checked once in initViews: if it is still null when the dialog is first created, the @
     * button and its divider stay hidden for the dialog's life.
     */
    private AtListener atListener;

    public AtListener getAtListener() {
        return atListener;
    }

    public void setAtListener(AtListener atListener) {
        this.atListener = atListener;
    }

    public UserInfoDialog(Context context, int theme) {
        // Always applies the CustomProgressDialog style whatever theme is passed; it does not fill
        // context or resource, which onCreate and the click handler use.
        super(context, MCResource.getInstance(context).getStyleId("CustomProgressDialog"));
    }

    /**
     * Fills context and resource, which onCreate, the avatar sizing and the report launch depend
     * on.
     */
    public UserInfoDialog(Context context, FragmentManager fragmentManager) {
        this(context, 0);
        this.context = context;
        resource = MCResource.getInstance(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource.getLayoutId("vp_widget_user_info_alert"));

        // Centers the window across the full screen width, dims what lies behind by 60%, and makes
        // the window background transparent so only the inflated layout is drawn.
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.CENTER;
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.dimAmount = 0.6f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(lps);

        initViews();
        initActions();
    }

    private void initViews() {
        rootBox = findViewById(resource.getViewId("root_layout"));
        topBox = findViewById(resource.getViewId("top_layout"));

        fansNumText = findViewById(resource.getViewId("fans_num_text"));
        followNumText = findViewById(resource.getViewId("follow_num_text"));
        descText = findViewById(resource.getViewId("user_desc_text"));
        line = findViewById(resource.getViewId("bottom_line"));

        headIcon = findViewById(resource.getViewId("head_img"));
        statusView = findViewById(resource.getViewId("state_view"));

        followBtn = findViewById(resource.getViewId("follow_btn"));
        closeBtn = findViewById(resource.getViewId("close_btn"));
        reportBtn = findViewById(resource.getViewId("report_btn"));
        slipLine = findViewById(resource.getViewId("slip_btn_line"));
        atBtn = findViewById(resource.getViewId("at_btn"));
        userNameText = findViewById(resource.getViewId("user_name_text"));
        // Only the nickname and sex icon come from the preset model here; the other fields wait
        // for the fetch started in show.
        changeUserName(userInfoModel);
        
        if(this.atListener == null) {
            slipLine.setVisibility(View.GONE);
            atBtn.setVisibility(View.GONE);
        }
    }

    private void initActions() {
        followBtn.setOnClickListener(clickListener);
        reportBtn.setOnClickListener(clickListener);
        closeBtn.setOnClickListener(clickListener);
        userNameText.setOnClickListener(clickListener);
        atBtn.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == followBtn) {
                // The follow flag is true only when isFollow is 0, so a model with isFollow 1 or 2
                // sends an unfollow request. Only isFollow is copied from the reply before
                // repainting, so the other fields keep their earlier values.
                NorraTecManager.getInstance().getConfig().requestFollow(userInfoModel.userId, userInfoModel.isFollow == 0, new NorraTecUserInfoDelegate() {
                    @Override
                    public void onUserRequest(UserInfoModel userInfo) {
                        if (userInfo != null) {
                            userInfoModel.isFollow = userInfo.isFollow;
                            changeUserInfo(userInfoModel);
                        }
                    }
                });
            } else if (v == closeBtn) {
                dismiss();
            } else if (v == reportBtn) {
                ActivityDispatchHelper.startReportActivity(context, userInfoModel.userId, getVideoId());
            } else if (v == atBtn) {
                // Dismisses before calling the listener; with no model or no listener the click
                // only closes the dialog.
                dismiss();
                if(atListener != null && userInfoModel != null) {
                    atListener.onAtBtnClick(userInfoModel);
                }
            }
        }
    };

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, so the views
        // exist before the fetch callback repaints them.
        super.show();
        NorraTecManager.getInstance().getConfig().requestUserInfo(this.userInfoModel.userId, new NorraTecUserInfoDelegate() {
            @Override
            public void onUserRequest(UserInfoModel userInfo) {
                if (userInfo != null) {
                    userInfoModel = userInfo;
                    changeUserInfo(userInfo);
                }
            }
        });
    }

    private void changeUserInfo(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            // The ImageViewAware reads the head icon view's width, which sizes the image options
            // together with a 1dp value converted to pixels.
            ImageViewAware aware = new ImageViewAware(headIcon, true);
            ImageLoader.getInstance().displayImage(userInfoModel.userIcon,
                    headIcon,
                    VPImageStyleUtils.getHeadIconOptions(aware.getWidth(), MCPhoneUtil.dip2px(context, 1)));
            descText.setText(userInfoModel.description);
            fansNumText.setText(userInfoModel.fanSize);
            followNumText.setText(userInfoModel.followSize);
            // isFollow 2 and 1 both label the button as cancel-follow but use different status
            // icons; any other value clears the status icon and offers follow.
            if (userInfoModel.isFollow == 2) {
                statusView.setBackgroundResource(resource.getDrawableId("video_detail_box_icon6_n"));
                followBtn.setText(resource.getString("vp_user_list_cancel_follow"));
            } else if (userInfoModel.isFollow == 1) {
                statusView.setBackgroundResource(resource.getDrawableId("video_detail_box_icon5_n"));
                followBtn.setText(resource.getString("vp_user_list_cancel_follow"));
            } else {
                statusView.setBackgroundDrawable(null);
                followBtn.setText(resource.getString("vp_user_list_lladd_follow"));
            }
            changeUserName(userInfoModel);
        }
    }

    private void changeUserName(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            userNameText.setText(userInfoModel.userNickname);
            Drawable drawable = null;
            // With an empty sex string the right-side icon is left as it was. "f" and "m" each get
            // a 13dp square icon, and any other value sets null, which removes the icon.
            if (!TextUtils.isEmpty(userInfoModel.userSex)) {
                int width = MCPhoneUtil.dip2px(context, 13);
                if (userInfoModel.userSex.equals("f")) {
                    drawable = resource.getDrawable("user_info_head_icon1");
                    drawable.setBounds(0, 0, width, width);
                } else if (userInfoModel.userSex.equals("m")) {
                    drawable = resource.getDrawable("user_info_head_icon2");
                    drawable.setBounds(0, 0, width, width);
                }
                userNameText.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * @ClassName: AtListener
     * @Description: TODO(@用户监听)
     */
    public interface AtListener {
        /**
         * Called from the @ button click with the current model, after the dialog has been
         * dismissed.
         */
        public void onAtBtnClick(UserInfoModel userInfo);
        public void onFollowChange(int type);
    }
}
