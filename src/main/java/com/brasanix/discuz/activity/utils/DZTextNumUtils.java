/*
 * Shortens an int for display: values below 1000 stay as they are, 1000 to 9999 become thousands
 * with "k+", larger values become ten-thousands with "w+", and the result is capped at "10w+".
 */
package com.brasanix.discuz.activity.utils;

public class DZTextNumUtils {

  public static String getSimpleNumText(int num) {
    String simpleText = "";
    if (num >= 1000) {
      int numI = num / 1000;
      if (numI < 10) {
        simpleText = numI + "k+";
      } else {
        // Example: 54321 gives numI 54 from the first division, so this division gives 5 and the
        // text "5w+".
        numI = num / 10000;
        if (numI < 10) {
          simpleText = numI + "w+";
        } else {
          simpleText = "10w+";
        }
      }

    } else {
      simpleText = String.valueOf(num);
    }
    return simpleText;
  }
}
