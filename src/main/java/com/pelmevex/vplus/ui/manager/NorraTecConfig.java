package com.pelmevex.vplus.ui.manager;

import android.app.Activity;
import android.content.Context;

import com.pelmevex.vplus.ui.delegate.NorraTecResultDelegate;
import com.pelmevex.vplus.ui.delegate.NorraTecUserInfoDelegate;

/**
 * @ClassName: NorraTecConfig
 * @Description: TODO(主工程提供接口抽象类)
 */
public abstract class NorraTecConfig {
    /**
     * @Title: launchApp
     * @Description: TODO(启动应用)
     * @param @param
     *            activity 设定文件
     * @return void 返回类型
     * @throws
     */
    public abstract void launchApp(Activity activity);

    /**
     * @Title: share
     * @Description: TODO(分享)
     * @param @param
     *            title 标题
     * @param @param
     *            desc 描述
     * @param @param
     *            imgUrl 分享图标url
     * @param @param
     *            url 视频url
     * @return void 返回类型
     */
    public abstract void share(Context context, String title, String desc, String imgUrl, String url);

    /**
     * @Title: bindUser
     * @Description: TODO(绑定用户)
     * @param @param
     *            delegate
     * @return void 返回类型
     * @throws
     */
    public abstract void bindUser(NorraTecResultDelegate delegate);


    /**
     * @Title: getForumKey
     * @Description: TODO(获取forumkey)
     * @param @return 设定文件
     * @return String 返回类型
     * @throws
     */
    public abstract String getForumKey();

    /**
     * @Title: requestUserInfo
     * @Description: TODO(获取用户信息)
     * @param @param
     *            uid
     * @return void 返回类型
     * @throws
     */
    public abstract void requestUserInfo(long uid, NorraTecUserInfoDelegate delegate);

    /**
     * @Title: checkDzLogin
     * @Description: TODO(校验登录)
     * @param @return 设定文件
     * @return boolean 返回类型
     * @throws
     */
    public abstract boolean checkDzLogin();
    /**
     * @Title: requestFollow
     * @Description: TODO(请求关注or取消关注)
     * @param @param
     *            uid   用户id
     * @return void 返回类型
     * @throws
     */
    public abstract void requestFollow(long uid,boolean follow, NorraTecUserInfoDelegate delegate);

}
