/*
 * Pop-style activity for the scan screen whose content is a new ScanCaptureFragment each time one
 * is requested.
 */
package com.brasanix.discuz.zbar.scan.fragment.activity;

import android.support.v4.app.Fragment;

import com.brasanix.discuz.activity.PopComponentActivity;
import com.brasanix.discuz.zbar.scan.fragment.ScanCaptureFragment;

/**
 * 扫一扫
 * 
 */
public class ScanCaptureAtivity extends PopComponentActivity{

	@Override
	protected Fragment initContentFragment() {
		return new ScanCaptureFragment();
	}

}
