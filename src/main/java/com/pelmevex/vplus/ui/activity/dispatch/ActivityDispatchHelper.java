/*
 * Builds explicit intents for the app's video and report screens and launches them through one
 * guarded call that logs failures instead of throwing. startUserHomeActivity is the exception: it
 * starts no activity itself but hands the work to VPUserInfoHelper.
 */
package com.pelmevex.vplus.ui.activity.dispatch;

import android.content.Context;
import android.content.Intent;

import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.ui.activity.UserAdviceActivity;
import com.pelmevex.vplus.ui.activity.VideoPlayActivity;
import com.pelmevex.vplus.ui.activity.VideoReportActivity;
import com.pelmevex.vplus.ui.activity.helper.VPUserInfoHelper;
import com.pelmevex.vplus.ui.constant.IntentConstant;
import com.pelmevex.vplus.ui.dialog.UserInfoDialog;
import com.brasanix.lowest.base.utils.MCLogUtil;

public class ActivityDispatchHelper implements IntentConstant {

    public static String TAG = "ActivityDispatchHelper";

    public static void startPlayPage(Context context, VideoListModel videoModel) {
        Intent intent = getIntent(context, VideoPlayActivity.class);
        // The model travels under the key "videoModel", so VideoPlayActivity must read that same
        // key; the type has to be Serializable or Parcelable for this putExtra overload to
        // compile.
        intent.putExtra("videoModel", videoModel);
        startActivity(context, intent);
    }

    public static Intent getIntent(Context context, Class<?> activity) {
        return new Intent(context, activity);
    }

    public static void startActivity(Context context, Intent intent) {
        try {
            // Any exception from the launch is caught and logged under TAG, so callers get no
            // failure signal.
            context.startActivity(intent);
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
        }
    }


    /**
     * @param context
     * @param userId  直播用户id
     * @param videoId 视屏
     */
    public static void startReportActivity(Context context, long userId, long videoId) {

        Intent intent = getIntent(context, UserAdviceActivity.class);
        // UserAdviceActivity serves more than one purpose, and the "type" value "REPORT" selects
        // report mode; both IDs are stored as long extras.
        intent.putExtra("type", "REPORT");
        intent.putExtra("userId", userId);
        intent.putExtra("videoId", videoId);
        startActivity(context, intent);
    }


    public static void startVideoReportListActivity(Context context) {
        startActivity(context, getIntent(context, VideoReportActivity.class));
    }


    public static void startUserHomeActivity(Context context, long userId,
                                             UserInfoDialog.AtListener atListener,String userIcon,String nickName) {
        // The helper takes the listener before userId, unlike this method's own parameter order.
        VPUserInfoHelper.queryUserInfo(context, atListener, userId, userIcon, nickName);
    }
}
