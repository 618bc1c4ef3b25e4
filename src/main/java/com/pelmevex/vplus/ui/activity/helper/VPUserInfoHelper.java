/*
 * Shows one user info dialog at a time, held in a static field. queryUserInfo dismisses any open
 * dialog, creates a new one with a shared dismiss listener that clears the field, fills a
 * UserInfoModel and shows it; setVideoId applies to whichever dialog is current.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.ui.dialog.UserInfoDialog;

/**
 * <p>
         * 弹出用户信息弹窗帮助类
 */
public class VPUserInfoHelper {

    private static UserInfoDialog dialog;
    private static DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Clears the static reference on dismiss so the context is not held once the dialog
            // closes, unless a newer dialog took its place.
            if (dialog == dialogInterface) {
                dialog = null;
            }
        }
    };

    /***
     * 弹出用户信息弹窗
     */
    public static void queryUserInfo(final Context activity, UserInfoDialog.AtListener atListener,
            long userId,
            String userIcon, String userName) {
        //释放之前的dialog
        if (dialog != null) {
            dialog.dismiss();
        }
        // The context must be a FragmentActivity; any other Context fails this cast.
        dialog = new UserInfoDialog(activity,
                ((FragmentActivity) activity).getSupportFragmentManager());
        dialog.setOnDismissListener(dismissListener);
        UserInfoModel userInfoModel = new UserInfoModel();
        // userName fills both name and nickname; a null or empty name or icon becomes an empty
        // string.
        userInfoModel.userName = TextUtils.isEmpty(userName) ? "":userName;
        userInfoModel.userNickname = TextUtils.isEmpty(userName) ? "":userName;
        userInfoModel.userId = userId;
        userInfoModel.userIcon = TextUtils.isEmpty(userIcon) ? "":userIcon;
        dialog.setAtListener(atListener);
        dialog.setUserInfoModel(userInfoModel);
        dialog.show();
    }

    /** the video the shown card reports from */
    public static void setVideoId(long videoId) {
        // Does nothing when no dialog is current, so it takes effect only after queryUserInfo and
        // before that dialog is dismissed.
        if (dialog != null) {
            dialog.setVideoId(videoId);
        }
    }
}
