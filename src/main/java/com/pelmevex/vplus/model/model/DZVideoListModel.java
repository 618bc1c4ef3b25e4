/*
 * Combined result of VideoService.dzLiveList, holding live videos and forecast entries.
 */
package com.pelmevex.vplus.model.model;

import java.util.List;

/**
 *  代征视频列表请求结果
 */
public class DZVideoListModel extends BaseModel{
    private static final long serialVersionUID = 3949757917113035478L;
    /**
     *  直播视频
     */
    public List<VideoListModel> video;
    /**
     * 预告列表
     */
    public List<VideoReportListModel> forecast;
}
