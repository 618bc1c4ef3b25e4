/*
 * VideoListModel plus micUrl, returned when a video room is created, stopped or joined.
 */
package com.pelmevex.vplus.model.model;

public class VideoModel extends VideoListModel {
    private static final long serialVersionUID = 1L;
    /**
     * 流mic参数
     */
    public String micUrl;
}
