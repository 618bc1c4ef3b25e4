/*
 * Serializable user profile returned by user lookups and by follow, fan and recommend lists,
 * holding identity, counts, registration data and follow state.
 */
package com.pelmevex.vplus.model.model;

import java.io.Serializable;

/**
 * 登录的用户模型
 */
public class UserInfoModel implements Serializable {
    private static final long serialVersionUID = 7013257275047542266L;

    public long userId;
    public long videoId;
    public String userNickname;
    public String openId; // 微信ID
    public String openUserName; // 平台用户名
    public String userName; // 手机号
    public String userIcon; // 用户头像
    public String userSex;
    /**
     * 剩余积分
     */
    public String points;
    /**
     * These counts are Strings, so any arithmetic must parse them first.
     */
    public String fanSize; // 粉丝数量
    public String followSize; // 关注数量
    public String videoSize; // 视频数量
    public int registerSource; // 注册来源
    public long registerDate; // 注册时间

    /**
     * 描述
     */
    public String description;
    public String job;
    /**
     * 是否关注
     */
    public int isFollow;

    /**
     * A boolean, while isFollow is an int flag.
     */
    public boolean isSelected;

}
