/*
 * Flattens a logged-in user's data into one storable row. The credentials come from the UserModel
 * itself, and the profile fields come from its nested user object.
 */
package com.pelmevex.vplus.model.db.model;

import com.pelmevex.vplus.model.model.UserModel;

public class DbUserInfoModel extends DbBaseModel {
    private static final long serialVersionUID      = 5707521803049607537L;

    /** 关联的用户ID */
    public long               userId;

    /** 用户名 */
    public String             userName;

    /** 用户昵称 */
    public String             userNickname;

    /** 用户头像 */
    public String             userIcon;

    /** 注册来源 */
    public int                registerSource;

    /** 注册日期 */
    public long               registerDate;

    /** 密钥 */
    public String             secret;

    /** token */
    public String             token;

    /** 开放平台id */
    public String             openId;

    /** 登录用户名 */
    public String             openUserName;

    /**
     * No-argument constructor, which all fields leave at Java defaults; DbUserUtils.getUserInfo
     * also returns such an instance when nothing is stored.
     */
    public DbUserInfoModel() {
        super();
    }

    /**
     * A null userModel yields an empty row. A present model with a null user keeps secret and
     * token but leaves every profile field at its default, e.g. userId 0 and userName null.
     */
    public DbUserInfoModel(UserModel userModel) {
        if (userModel != null) {
            this.secret = userModel.secret;
            this.token = userModel.token;
            if (userModel.user != null) {
                this.userId = userModel.user.userId;
                this.openUserName = userModel.user.openUserName;

                this.registerSource = userModel.user.registerSource;
                this.registerDate = userModel.user.registerDate;
                this.userIcon = userModel.user.userIcon;
                this.userName = userModel.user.userName;
                this.userNickname = userModel.user.userNickname;
                this.openId = userModel.user.openId;
            }
        }
    }
}
