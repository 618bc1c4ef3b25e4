/*
 * Carries the parameters of a user-side request as public mutable fields, which the user tasks
 * pass to the user service; a caller sets only the fields a given call needs.
 */
package com.pelmevex.vplus.model.service.model;

import com.pelmevex.vplus.model.constant.VPModelConstant;

/**
 * 请求参数
 */
public class RequestUser {

    public String openId;
    public String openToken;
    public String openUserId;
    public String openName;
    public String openNickname;
    public String openSex;
    public String openIcon;
    public String token;
    public String source;
    public String key;
    public String forumKey;
    public String phoneCode;
    public long userId;
    /**
     * skip starts at 0 and limit at VPModelConstant.PAGE_SIZE, so a caller only sets them for
     * non-default paging.
     */
    public int skip;
    public int limit = VPModelConstant.PAGE_SIZE;
    public String iconPath;
    public String code;
    public String content;
    public String value;

    public long followsId;
    public long skipUserId;
    public String reportType;
    /**
     * UserFollowsTask reads this flag: true calls addFollows, and false (the default) calls
     * cancelFollows.
     */
    public boolean follow;
    public long videoId;
    public String type; 
    public String openDescription;
    public String keyword;
}
