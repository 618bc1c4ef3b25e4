/*
 * Platform login token data from UserService.getPlatForumToken: identifiers, access and refresh
 * tokens, scope and expiry.
 */
package com.pelmevex.vplus.model.model;

/**
 * 授权登录口
 */
public class PlatFormModel {

    /**
     * 微信openId
     */
    public String openId;
    /**
     * 用户id
     */
    public String unionId;
    public String accessToken;
    /**
     * 刷新token
     */
    public String refreshToken;
    public String scope;
    /**
     * token到期时间
     */
    public long expiresIn;
}
