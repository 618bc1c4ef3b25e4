/*
 * Page of chat room users with online and praise counts; paging fields come from BasePage.
 */
package com.pelmevex.vplus.model.model;

import java.util.List;

/**
 * 会话聊天室用户
 */
public class ChatUsersCollectionModel extends BasePage {
    private static final long serialVersionUID = 4382774602895612978L;

    /**
     * 在线人数
     */
    public int onlineNumber;
    public int praiseNumber;
    /**
     * 聊天室用户列表
     */
    public List<ChatUserModel> users;
}
