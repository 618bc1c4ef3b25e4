/*
 * Configuration record stored through DbBaseModel, holding share text and link, a login switch,
 * Android update details and the agreement link.
 */
package com.pelmevex.vplus.model.model;

import com.pelmevex.vplus.model.db.model.DbBaseModel;

/**
 * 配置对象
 */
public class ConfigModel extends DbBaseModel {
    private static final long serialVersionUID = 714678666329284491L;

    /**
     * 分享内容
     */
    public String shareMessage;
    /**
     * 是否开启微信登陆
     */
    public String useLoninWeixin; // 0 使用 1不使用
    /**
     * 分享路径
     */
    public String shareUrl;
    /**
     * Android版本号
     */
    public String androidVersion;
    public String androidDownloadUrl;
    public String updateDescription; // 更新描述
    /**
     * Kept as text like the other settings, so any numeric use must parse it first.
     */
    public String videoUploadInterval;
    public String agreementUrl; // 用户协议地址

}
