package com.pelmevex.vplus.model.service;

import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.ConfigModel;
import com.pelmevex.vplus.model.model.PlatFormModel;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.service.model.RequestUser;

import java.util.List;

/**
 * 用户相关接口
 * 
 */
public interface UserService {
    /**
     * 查询配置信息
     */
    BaseResult<ConfigModel> getConfig(RequestUser requestUser);

    /**
     * 查询字典列表
     * 
     * @param requestUser
     * @return
     */
    BaseResult<List<UserDictModel>> getDicts(RequestUser requestUser);

    /**
     * 微信服务端登录
     */
    BaseResult<PlatFormModel> getPlatForumToken(RequestUser requestUser);

    /**
     * 微信服务key绑定到用户id
     */
    BaseResult<UserModel> loginBind(RequestUser requestUser);

    /**
     * 注册融云
     * 
     * @param requestUser
     * @return
     */
    BaseResult<UserModel> loginRongYun(RequestUser requestUser);

    /**
     * 退出登录
     * 
     * @param requestUser
     * @return
     */
    BaseResult<UserModel> loginOut(RequestUser requestUser);

    /**
     * 用户信息
     * @param requestUser
     * @return
     */
    BaseResult<UserInfoModel> userInfo(RequestUser requestUser);

    /**
     * 我的视频列表
     * @param requestUser
     * @return
     */
    BaseResultPage<VideoListModel> myVideoList(RequestUser requestUser);

    /**
     * 用户信息修改
     * 
     * @param requestUser
     * @return
     */
    BaseResult<UserInfoModel> updateUserInfo(RequestUser requestUser);

    /**
     * 上传头像
     * @param requestUser
     * @return
     */
    BaseResult<UserInfoModel> uploadIcon(RequestUser requestUser);

    /**
     * 添加关注
     * @param requestUser
     * @return
     */
    BaseResult<UserInfoModel> addFollows(RequestUser requestUser);

    /**
     * 查询用户关注好友列表
     * 
     * @param requestUser
     * @return
     */
    BaseResultPage<UserInfoModel> queryFollows(RequestUser requestUser);

    /**
     * 推荐关注
     * 
     * @param requestUser
     * @return
     */
    BaseResultPage<UserInfoModel> queryRecommend(RequestUser requestUser);

    /**
     * 微博导入用户信息
     *
     * @param requestUser
     * @return
     */
    BaseResultPage<UserInfoModel> weiboUserFriend(RequestUser requestUser);

    /**
     * 查询粉丝
     *
     * @param requestUser
     * @return
     */
    BaseResultPage<UserInfoModel> queryFans(RequestUser requestUser);

    /**
     * 取消关注
     * @param requestUser
     * @return
     */
    BaseResult<UserInfoModel> cancelFollows(RequestUser requestUser);
    /**
     * 查询所有用户
     *
     * @param requestUser
     * @return
     */
    BaseResultPage<UserInfoModel> queryUsers(RequestUser requestUser);

    /**
     *  上报记录
     */
    BaseResult<?> getReport(RequestUser requestUser);

    /**
     *  建议反馈
     */
    BaseResult<?> getSuggestions(RequestUser requestUser);

    /**
     *  验证码
     */
    BaseResult<?> getVerifyCode(RequestUser requestUser);

}
