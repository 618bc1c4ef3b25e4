/*
 * Constants for in-app jumps: three host names, the query parameter keys read with them, and the
 * ActionSkip kinds that UriSkipModel stores to say where a jump goes.
 */
package com.brasanix.discuz.android.constant;

public interface UriConstant {
  
  public final static String URI_USERCENTER               = "usercenter.appbymeclient.com";
  
  public final static String URI_DETAIL                   = "detail.appbymeclient.com";
  
  public final static String URI_WEB                      = "web.appbymeclient.com";
  
  public final static String PARAM_PELMEVEX_URL            = "pelmevex_url";

  public final static String PARAM_USRE_ID                = "user_id";

  public final static String PARAM_TOPIC_ID               = "topic_id";
  
  public final static String PARAM_TOPIC_TYPE             = "topic_type";
  
  public final static String PARAM_BOARD_ID               = "board_id";
  
  /**
   * Four jump kinds, held in UriSkipModel.skip.
   */
  public enum ActionSkip {
    USERCENTER, 
    TOPIC_DETAIL, 
    ARTICLE_DETAIL,
    WEBURL
  }
}
