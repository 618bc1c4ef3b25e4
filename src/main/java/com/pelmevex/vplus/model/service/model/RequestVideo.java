/*
 * Holds the parameters of a video-side request as public mutable fields, including files to
 * upload, location and paging values.
 */
package com.pelmevex.vplus.model.service.model;

import com.pelmevex.vplus.model.constant.VPModelConstant;

import java.io.File;

/**
 * 视频请求参数
 */
public class RequestVideo {
    public String forumKey;
    public int skip;
    /**
     * Same paging defaults as RequestUser: skip 0 and limit VPModelConstant.PAGE_SIZE.
     */
    public int limit = VPModelConstant.PAGE_SIZE;
    public double lat;
    public double lng;
    public String address;
    public File[] files;
    public String title;
    public long videoId;
    public int num;
    public String pirvacyList;
    public long skipVideoId;
    public long chatroomId;
    public String keyword;
    public String businessId;
    public String businessType;
    /**
     * Starts at 1 rather than the int default 0.
     */
    public int isFollowChat = 1;
    public String shareId;
    public File reportImg;
    /**
     * This is a boxed Long, so it stays null until set, unlike the primitive fields.
     */
    public Long micDate;
}
