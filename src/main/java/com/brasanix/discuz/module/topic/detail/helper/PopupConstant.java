/*
 * Integer codes that tag the items of the topic detail action row. PopupViewAdapter switches on
 * them to choose each item's label, and its list holds each code at the index equal to the code
 * minus one.
 */
package com.brasanix.discuz.module.topic.detail.helper;

public class PopupConstant {
    /**
     * 收藏或取消收藏
     */
    public final static int TOPIC_TYPE_FAVORITE = 1;
    
    /**
     * 跳到指定页面
     */
    public final static int TOPIC_TYPE_GO_PAGE = 2;
    
    /**
     * 倒序或正序
     */
    public final static int TOPIC_TYPE_ORDER = 3;
    
    /**
     * 复制链接
     */
    public final static int TOPIC_TYPE_COPY = 4;
    
    /**
     * 只看楼主
     */
    public final static int TOPIC_TYPE_POSTS_ONLY = 5;
    
    /**
     * 浏览器打开
     */
    public final static int TOPIC_TYPE_BROWSER = 6;
}
