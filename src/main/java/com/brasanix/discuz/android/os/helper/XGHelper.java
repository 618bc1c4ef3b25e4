/*
 * Starts Baidu push at most once: registerXG passes the api_key meta-data value to
 * PushManager.startWork, then sets isPushStarted.
 */
package com.brasanix.discuz.android.os.helper;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.brasanix.lowest.base.utils.MCAppUtil;

public class XGHelper {

  public static String TAG           = "XGHelper";
  /**
   * The flag is static, so it resets only with the process. It is set after startWork returns, so
   * a throwing start leaves it false.
   */
  public static boolean isPushStarted = false;

  /**
   * 启动推送服务，使用meta-data中的api_key，只启动一次。
   * @param context 上下文
   */
  public static void registerXG(Context context) {
      
    if(!isPushStarted){
      PushManager.startWork(context, 0, 
      		MCAppUtil.getMetaValue(context, "api_key"));
      isPushStarted = true;
    }
  }

  public static void unregisterXGAccount(Context context) {
  	
  }

  public static void startXGService(Context context) {

  }
}
