/*
 * Serializable parameters for a recording intent: a title plus the id and type of the business it
 * belongs to.
 */
package com.pelmevex.vplus.model.model;

import java.io.Serializable;

/**
 *  录制意向参数
 */
public class RecordIntentModel implements Serializable {
    private static final long serialVersionUID = 7471231908369341042L;
    /**
     *  直播主题
     */
    public String title;
    /**
     *  业务id(话题活动,日程预告 id)
     */
    public String businessId;
    /**
     *  业务类型
     *  1:话题活动;2:预告日程id
     */
    public String businessType;
}
