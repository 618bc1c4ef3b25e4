/*
 * Video detail from VideoService.queryVideoById: the video, follow and live flags, and its images.
 */
package com.pelmevex.vplus.model.model;

import java.util.List;

public class VideoDetailModel extends BaseModel {
    private static final long serialVersionUID = 8668213411953258777L;

    /**
     * 主播信息
     */
    public VideoListModel video;
    /**
     * 是否关注 1：已关注，0：未关注
     */
    public int isFollow;
    /**
     * 是否在线 1:是，0:否
     */
    public int isLive;
    public List<VideoDetailImgModel> iconlist;
}
