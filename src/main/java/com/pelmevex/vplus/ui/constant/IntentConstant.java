/*
 * Collects shared string constants whose names mark them as Intent and Bundle keys, so every
 * sender and receiver uses the same spelling. Interface fields are implicitly public, static and
 * final, so the entries written without modifiers behave exactly like the rest.
 */
package com.pelmevex.vplus.ui.constant;

public interface IntentConstant {

    public static final String INTENT_TO_ACTIVITY = "goTopActivity";//最近打开的类名

    /**
     * Declared without modifiers, yet public, static and final like every other field here.
     */
    static String INTENT_OPEN_ID = "openId";

    public static final String INTENT_PLATFORM_YTPE = "platFromType";

    public static final String INTENT_WEB_TITLE = "webTitle";

    public static final String INTENT_WEB_URL = "webUrl";

    public static final String INTENT_VIDEO_ID = "videoId";

    public static final String INTENT_ADIVCE_TYPE = "type";

    public static final String INTENT_USER_ID = "userId";

    public static final String INTENT_LOGIN_TIME_OUT = "loginTimeOut";

    public static final String INTENT_USER_KEY = "userKey";

    public static final String INTENT_USER_ACCOUNTS = "userAccounts";

    public static final String INTENT_USER_NAME = "userName";//昵称

    public static final String INTENT_USER_SEX = "userSex";//性别

    public static final String INTENT_USER_JOB = "userJob";//工作

    public static final String INTENT_USER_DESC = "userDesc";//描述

    /**
     * The trailing notes record the type of value expected under each key.
     */
    public static final String INTENT_USER_LIST = "userInfoModelList";//List<UserInfoModel>

    public static final String INTENT_USER_TYPE = "userType";

    public static final String INTENT_USER_MODEL = "userInfoModel";//UserInfoModel

    public static final String INTENT_SHARE_MODEL = "shareModel";//ShareModel

    public static final String INTENT_REPORT_MODEL = "recordIntentModel";//RecordIntentModel

    public static final String INTENT_PARAMS = "params";

    String BUNDLE_VIDEO_DETAIL = "videoDetail";

    String INTENT_VIDEO_MODEL = "videoModel";

    /**
     * Has the same value as INTENT_VIDEO_MODEL, so a value stored under either key is read back
     * under the other.
     */
    String BUNDLE_VIDEO_MODEL = "videoModel";
    
    String BUNDLE_CAMERA_ID = "currentCameraId";
}
