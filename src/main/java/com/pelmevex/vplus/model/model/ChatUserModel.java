/*
 * One chat room participant, carrying the same identity fields as a chat message sender.
 */
package com.pelmevex.vplus.model.model;

public class ChatUserModel {
    /**
     * 用户ID
     */
    public long userId;
    /**
     * 微信openId
     */
    public String openId;
    /**
     * 用户名
     */
    public String name;
    /**
     * 头像地址
     */
    public String icon;
    /**
     * 论坛Key
     */
    public String forumKey;
}
