/*
 * Serializable push payload with a title, article, forecast, topic and video ids, and a PushType
 * from VPModelConstant.
 */
package com.pelmevex.vplus.model.model;

import com.pelmevex.vplus.model.constant.VPModelConstant;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;

    public String articleId;
    public String forecastId;
    public String topicId;
    /**
     * A long here, while the other ids are Strings.
     */
    public long videoId;
    public VPModelConstant.PushType type;
}
