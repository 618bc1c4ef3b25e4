/*
 * Holds only ShareType, an enum of four values: RECORDER, PlAYER, REPORT and APP.
 */
package com.pelmevex.vplus.ui.activity.helper;

import com.pelmevex.vplus.model.constant.VPModelConstant;

public class VPShareHelper implements VPModelConstant {

    public enum ShareType {
        RECORDER, PlAYER, REPORT, APP;

    }

}
