/*
 * Shortens counts above 9999 to whole ten-thousands plus "w+": 25000 becomes "2w+".
 */
package com.brasanix.discuz.activity.utils;

public class DZNumUtils {

  public static String notifyUserNum(long num) {
    String returnStr;
    if (num > 9999) {
      returnStr = (num / 10000) + "w+";
    } else {
      returnStr = String.valueOf(num);
    }
    return returnStr;
  }
}
