/*
 * Forwards analytics events and page lifecycle calls to TCAgent. Event IDs, property keys and
 * fixed values are read from string resources through MCResource; the record and share events each
 * build a one-entry property map and send it with a null label through the private onEvent
 * overloads. Page start and end, resume and pause pass straight through.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.app.Activity;
import android.content.Context;

import com.brasanix.lowest.base.utils.MCResource;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class VPTCAgent {

    /**
     * 直播创建事件
     * 
     * @param context
     * @param isPrivacy
     *            是否私密直播
     */
    public static void onRecordEvent(Context context, boolean isPrivacy) {
        // Example: a private stream sends the tc_event_record text as event ID with one property
        // mapping the tc_event_privacy_title text to the tc_event_privacy text; a public one uses
        // the tc_event_public text as the value.
        String eventId = MCResource.getInstance(context).getString("tc_event_record");
        String key = MCResource.getInstance(context).getString("tc_event_privacy_title");
        String value = "";
        if (isPrivacy) {
            value = MCResource.getInstance(context).getString("tc_event_privacy");
        } else {
            value = MCResource.getInstance(context).getString("tc_event_public");
        }
        VPTCAgent.onEvent(context, eventId, null, key, value);
    }

    /**
     * 分享事件
     * 
     * @param context
     * @param eventId
     *            事件ID
     * @param platName
     *            分享平台名称
     */
    public static void onShareEvent(Context context, String eventId, String platName) {
        // Only the property key comes from resources; the platform name is sent as given.
        String plat = MCResource.getInstance(context).getString("tc_event_platform");
        VPTCAgent.onEvent(context, eventId, null, plat, platName);
    }

    private static void onEvent(Context context, String EVENT_ID, String EVENT_LABEL, String key,
            String value) {
        // A new single-entry map is built on each call.
        Map<String, Object> kv = new HashMap<String, Object>();
        kv.put(key, value);
        onEvent(context, EVENT_ID, EVENT_LABEL, kv);
    }

    /**
     * 自定义事件
     * 
     * @param context当前页面对象
     * @param EVENT_ID事件ID.
     * @param EVENT_LABEL事件标签.
     * @param kv事件属性.
     */
    private static void onEvent(Context context, String EVENT_ID, String EVENT_LABEL,
            Map<String, Object> kv) {
        TCAgent.onEvent(context, EVENT_ID, EVENT_LABEL, kv);
    }

    /**
     * 自定义事件
     * 
     * @param context当前页面对象
     *            .
     * @param EVENT_ID事件ID
     *            .
     */
    private static void onEvent(Context context, String EVENT_ID) {
        // Sends the event with no label and no properties.
        TCAgent.onEvent(context, EVENT_ID);
    }

    /**
     * 页面开始
     * 
     * @param pageName
     *            页面名称
     */
    public static void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

    /**
     * 页面结束
     * 
     * @param pageName
     *            页面名称
     */
    public static void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    /**
     * 恢复页面
     * 
     * @param context
     *            当前页面
     */
    public static void onResume(Activity context) {
        TCAgent.onResume(context);
    }

    /**
     * 暂停页面
     * 
     * @param context
     *            当前页面
     */
    public static void onPause(Activity context) {
        TCAgent.onPause(context);
    }
}
