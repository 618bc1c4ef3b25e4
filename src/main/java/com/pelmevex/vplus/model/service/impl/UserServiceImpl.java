/*
 * Carries out user operations in two steps per call: the inherited requester sends the RequestUser
 * with the application context and returns raw JSON, and the inherited parser turns that JSON into
 * a result whose shape decides the parser method. Single-user calls go through parseUserInfo or
 * parseUserModel, list calls go through parseUsers into a paged result, and calls with no typed
 * payload go through the generic parse. Only getConfig adds further work: it caches a good
 * configuration in the database and substitutes the cached copy when a request fails.
 */
package com.pelmevex.vplus.model.service.impl;

import android.content.Context;

import com.pelmevex.vplus.model.api.UserRequestApi;
import com.pelmevex.vplus.model.db.utils.DbConfigUtils;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.ConfigModel;
import com.pelmevex.vplus.model.model.PlatFormModel;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.service.UserService;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.service.parser.UserServiceParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserServiceImpl extends
        BaseServiceImpl<UserRequestApi, UserServiceParser> implements
        UserService {

    public UserServiceImpl(Context context) {
        super(context);
    }

    /**
     * The context argument is not used; the requester receives the context on each call instead.
     */
    @Override
    protected UserRequestApi createRequester(Context context) {

        return new UserRequestApi();
    }

    @Override
    protected UserServiceParser createParser(Context context) {

        return new UserServiceParser();
    }

    /**
     * Sends the request with the stored application context, then parses the JSON into a UserModel
     * result; the other methods follow the same pattern.
     */
    @Override
    public BaseResult<UserModel> loginBind(RequestUser requestUser) {
        String json = requester.loginBind(context, requestUser);
        return parser.parseUserModel(context, json);
    }

    @Override
    public BaseResult<UserModel> loginRongYun(RequestUser requestUser) {
        String json = requester.loginRongYun(context, requestUser);
        return parser.parseUserModel(context, json);
    }

    @Override
    public BaseResult<UserInfoModel> addFollows(RequestUser requestUser) {
        String json = requester.addFollows(context, requestUser);
        return parser.parseUserInfo(context, json);
    }

    @Override
    public BaseResult<UserInfoModel> cancelFollows(RequestUser requestUser) {
        String json = requester.cancelFollows(context, requestUser);
        return parser.parseUserInfo(context, json);
    }

    @Override
    public BaseResultPage<UserInfoModel> queryUsers(RequestUser requestUser) {
        String json = requester.queryUsers(context, requestUser);
        return parser.parseUsers(context, json);
    }

    /**
     * Logging out is parsed like a login, as a UserModel result.
     */
    @Override
    public BaseResult<UserModel> loginOut(RequestUser requestUser) {
        String json = requester.loginOut(context, requestUser);
        return parser.parseUserModel(context, json);
    }

    @Override
    public BaseResultPage<UserInfoModel> queryFollows(RequestUser requestUser) {
        String json = requester.queryFollows(context, requestUser);
        return parser.parseUsers(context, json);
    }

    @Override
    public BaseResultPage<UserInfoModel> queryFans(RequestUser requestUser) {
        String json = requester.queryFans(context, requestUser);
        return parser.parseUsers(context, json);
    }

    @Override
    public BaseResult<UserInfoModel> userInfo(RequestUser requestUser) {
        String json = requester.userInfo(context, requestUser);
        return parser.parseUserInfo(context, json);
    }

    @Override
    public BaseResult<UserInfoModel> updateUserInfo(RequestUser requestUser) {
        String json = requester.updateUserInfo(context, requestUser);
        return parser.parseUserInfo(context, json);
    }

    @Override
    public BaseResult<UserInfoModel> uploadIcon(RequestUser requestUser) {
        String json = requester.uploadIcon(context, requestUser);
        return parser.parseUserInfo(context, json);
    }

    /**
     * Maps to requester.myVideo and returns a paged list of videos rather than users.
     */
    @Override
    public BaseResultPage<VideoListModel> myVideoList(RequestUser requestUser) {

        String json = requester.myVideo(context, requestUser);
        return parser.parseMyVideo(context, json);
    }

    /**
     * Friends from the Weibo lookup come back in the same paged user shape as follows and fans.
     */
    @Override
    public BaseResultPage<UserInfoModel> weiboUserFriend(RequestUser requestUser) {

        String json = requester.weiboUserFriend(context, requestUser);

        return parser.parseUsers(context, json);
    }

    @Override
    public BaseResultPage<UserInfoModel> queryRecommend(RequestUser requestUser) {
        String json = requester.queryRecommend(context, requestUser);
        return parser.parseUsers(context, json);
    }

    /**
     * Dictionary entries are parsed by parseUserJobs into a list payload.
     */
    @Override
    public BaseResult<List<UserDictModel>> getDicts(RequestUser requestUser) {
        String json = requester.getDicts(context, requestUser);
        return parser.parseUserJobs(context, json);
    }

    /**
     * Wildcard result: callers can read rs, but the payload has no declared type.
     */
    @Override
    public BaseResult<?> getSuggestions(RequestUser requestUser) {
        String json = requester.getSuggestions(context, requestUser);
        return parser.parse(context, json);
    }

    @Override
    public BaseResult<?> getReport(RequestUser requestUser) {
        String json = requester.getReport(context, requestUser);
        return parser.parse(context, json);
    }

    @Override
    public BaseResult<ConfigModel> getConfig(RequestUser requestUser) {
        String json = requester.getConfig(context, requestUser);
        // The anonymous TypeToken subclass keeps the full generic type BaseResult<ConfigModel> at
        // runtime for the parser.
        BaseResult<ConfigModel> result = parser.parse(context, json,
                new TypeToken<BaseResult<ConfigModel>>() {
                }.getType());
        // Success needs both rs == 1 and a non-null payload; for example, rs 1 with a null result
        // still takes the cache path.
        if (result.rs == 1 && result.result != null) {
            // 请求成功，缓存配置
            DbConfigUtils.saveConfig(context, result.result);
        } else {
            // 请求失败，使用缓存的配置
            ConfigModel cachedConfig = DbConfigUtils.getConfigModel(context);
            if (cachedConfig != null) {
                // Builds a new result instead of patching the failed one, so fields other than rs
                // and result are not carried over and callers cannot tell cached data from fresh
                // data; without a cache, the failed result is returned unchanged.
                result = new BaseResult<ConfigModel>();
                result.rs = 1;
                result.result = cachedConfig;
            }
        }
        return result;
    }

    /**
     * Calls requester.getPlatforumToken and parses the platform token into a PlatFormModel.
     */
    @Override
    public BaseResult<PlatFormModel> getPlatForumToken(RequestUser requestUser) {
        String json = requester.getPlatforumToken(context, requestUser);
        return parser.parsePlatform(context, json);
    }

    @Override
    public BaseResult<?> getVerifyCode(RequestUser requestUser) {
        String json = requester.getVerifyCode(context, requestUser);
        return parser.parse(context, json);
    }

}
