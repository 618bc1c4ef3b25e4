package com.pelmevex.vplus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * One wheel of the forecast time picker (VPReportPicker): a NumberPicker built from the picker's
 * attributes, without its id.
 */
public class VPReportNumberPicker extends NumberPicker {

	public VPReportNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Drops any id that attrs carries, so wheels built from the same attributes don't share
		// one id.
		setId(NO_ID);
	}
}
