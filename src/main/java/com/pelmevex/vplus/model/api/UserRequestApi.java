/*
 * Each public method starts from BaseRequestApi.createParams and adds the fields one server call
 * needs from a RequestUser. It posts them to the user/ path plus the call's name and returns the
 * raw response text. params takes the forum key from the request when there is one, and pageParams
 * adds skip and limit for list calls. uploadIcon is the only call that goes through doUpload,
 * which sends multipart only when the icon file exists.
 */
package com.pelmevex.vplus.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.pelmevex.vplus.model.service.model.RequestUser;

import java.io.File;
import java.util.HashMap;

/**
 * The user calls of the vplus server, one method per call of UserServiceImpl.
 */
public class UserRequestApi extends BaseRequestApi {

    @Override
    protected String getPath() {
        // Placed between the base URL and the method name, so loginBind posts to vp_url_api
        // followed by "user/loginBind".
        return "user/";
    }

    private HashMap<String, String> params(Context context, RequestUser request) {
        // A null request is accepted here and leaves the forum key to createParams' fallback. Only
        // loginRongYun, loginOut and getConfig go on to work with a null request; every other call
        // reads request fields.
        return createParams(context, request == null ? null : request.forumKey);
    }

    private HashMap<String, String> pageParams(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        // Paging values go through value(), so they are sent as decimal text.
        params.put(REQUEST_SKIP, value(request.skip));
        params.put(REQUEST_LIMIT, value(request.limit));
        return params;
    }

    public String loginBind(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_OPEN_ID, request.openId);
        params.put(REQUEST_OPEN_TOKEN, request.openToken);
        params.put(REQUEST_OPEN_USERID, request.openUserId);
        params.put(REQUEST_OPEN_NAME, request.openName);
        params.put(REQUEST_OPEN_NICKNAME, request.openNickname);
        params.put(REQUEST_OPEN_SEX, request.openSex);
        params.put(REQUEST_OPEN_ICON, request.openIcon);
        params.put(REQUEST_OPEN_DESCRIPTION, request.openDescription);
        params.put(REQUEST_SOURCE, request.source);
        params.put(REQUEST_KEY, request.key);
        return doPost(context, "loginBind", params);
    }

    public String loginRongYun(Context context, RequestUser request) {
        return doPost(context, "loginRongYun", params(context, request));
    }

    public String loginOut(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        // The stored token put in by createParams is replaced when the request carries its own,
        // since put overwrites the same key.
        if (request != null && !TextUtils.isEmpty(request.token)) {
            params.put(REQUEST_TOKEN, request.token);
        }
        return doPost(context, "loginOut", params);
    }

    public String userInfo(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        // The numeric user id is sent as decimal text.
        params.put(REQUEST_USER_ID, value(request.userId));
        return doPost(context, "userInfo", params);
    }

    public String updateUserInfo(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_OPEN_NICKNAME, request.openNickname);
        params.put(REQUEST_OPEN_SEX, request.openSex);
        params.put(REQUEST_OPEN_DESCRIPTION, request.openDescription);
        return doPost(context, "updateUserInfo", params);
    }

    public String uploadIcon(Context context, RequestUser request) {
        // With a null or empty path, or a path whose file does not exist, doUpload sends a plain
        // post of the same params instead of multipart.
        File icon = TextUtils.isEmpty(request.iconPath) ? null : new File(request.iconPath);
        return doUpload(context, "uploadIcon", params(context, request), icon);
    }

    public String addFollows(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        // addFollows and cancelFollows send the same fields and differ only in the method name.
        params.put(REQUEST_FOLLOWS_ID, value(request.followsId));
        return doPost(context, "addFollows", params);
    }

    public String cancelFollows(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_FOLLOWS_ID, value(request.followsId));
        return doPost(context, "cancelFollows", params);
    }

    public String queryFollows(Context context, RequestUser request) {
        HashMap<String, String> params = pageParams(context, request);
        // queryFollows and queryFans send the same fields: paging plus the userId whose list is
        // wanted.
        params.put(REQUEST_USER_ID, value(request.userId));
        return doPost(context, "queryFollows", params);
    }

    public String queryFans(Context context, RequestUser request) {
        HashMap<String, String> params = pageParams(context, request);
        params.put(REQUEST_USER_ID, value(request.userId));
        return doPost(context, "queryFans", params);
    }

    public String queryRecommend(Context context, RequestUser request) {
        // Sends only the common and paging fields.
        return doPost(context, "queryRecommend", pageParams(context, request));
    }

    public String weiboUserFriend(Context context, RequestUser request) {
        HashMap<String, String> params = pageParams(context, request);
        // Adds the open-platform id and token to the paging fields.
        params.put(REQUEST_OPEN_ID, request.openId);
        params.put(REQUEST_OPEN_TOKEN, request.openToken);
        return doPost(context, "weiboUserFriend", params);
    }

    public String queryUsers(Context context, RequestUser request) {
        HashMap<String, String> params = pageParams(context, request);
        params.put(REQUEST_KEY_WORD, request.keyword);
        return doPost(context, "queryUsers", params);
    }

    public String myVideo(Context context, RequestUser request) {
        HashMap<String, String> params = pageParams(context, request);
        params.put(REQUEST_USER_ID, value(request.userId));
        return doPost(context, "myVideo", params);
    }

    public String getDicts(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        // Fields put directly, like type here, are Strings and go unchanged; a null field goes in
        // as a null map value.
        params.put(REQUEST_DICTT_TYPE, request.type);
        return doPost(context, "getDicts", params);
    }

    public String getSuggestions(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_CONTENT, request.content);
        // getSuggestions uses the same REQUEST_CONTENT key as getReport and adds only the user id.
        params.put(REQUEST_USER_ID, value(request.userId));
        return doPost(context, "getSuggestions", params);
    }

    public String getReport(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_CONTENT, request.content);
        params.put(REQUEST_VIDEO_ID, value(request.videoId));
        params.put(REQUEST_USER_ID, value(request.userId));
        // getReport combines content, video id, user id and the report type in one call.
        params.put(REQUEST_REPORT_TYPE, request.reportType);
        return doPost(context, "getReport", params);
    }

    public String getConfig(Context context, RequestUser request) {
        return doPost(context, "getConfig", params(context, request));
    }

    public String getPlatforumToken(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_CODE, request.code);
        return doPost(context, "getPlatforumToken", params);
    }

    public String getVerifyCode(Context context, RequestUser request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_PHONE_CODE, request.phoneCode);
        params.put(REQUEST_VALUE, request.value);
        // getVerifyCode uses the same REQUEST_CODE key as getPlatforumToken, alongside the phone
        // code and value.
        params.put(REQUEST_CODE, request.code);
        return doPost(context, "getVerifyCode", params);
    }
}
