/*
 * Live video listing split into preview, hot and followed lists of VideoListModel entries; paging
 * fields come from BasePage.
 */
package com.pelmevex.vplus.model.model;

import java.util.List;

/**
 * 直播视频分页列表请求结果
 */
public class VideoCollectionModel extends BasePage {
    private static final long serialVersionUID = 2535216051354710690L;
    /**
     * 预览直播
     */
    public List<VideoListModel> preview;
    /**
     * 热门直播
     */
    public List<VideoListModel> hot;
    /**
     * 关注的人
     */
    public List<VideoListModel> follow;



}
