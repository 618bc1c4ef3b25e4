/*
 * Fragment for the scan screen that holds an MCScanCaptureView, starting it on resume and pausing
 * it on pause, under a top bar whose title comes from the mc_forum_scan string.
 */
package com.brasanix.discuz.zbar.scan.fragment;

import android.view.View;

import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.base.model.TopSettingModel;
import com.brasanix.discuz.zbar.scan.MCScanCaptureView;

public class ScanCaptureFragment extends BaseFragment {

	private MCScanCaptureView captureView;

	@Override
	public void onResume() {
		super.onResume();
		// The null check skips starting the capture view if it has not been looked up yet.
		if (captureView != null) {
			captureView.onStart();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (captureView != null) {
			captureView.onPause();
		}
	}
	
	@Override
	protected String getRootLayoutName() {
		return "scan_capture_fragment";
	}

	@Override
	protected void initViews(View view) {
		// The cast requires the view with this name in the scan_capture_fragment layout to be an
		// MCScanCaptureView, otherwise a ClassCastException is thrown.
		captureView = (MCScanCaptureView) findViewByName(view, "mc_forum_scan_capture_view");
	}

	@Override
	protected void initActions(View view) {

	}

	@Override
	protected void componentDealTopbar() {
		TopSettingModel topSettingModel = createTopSettingModel();
		topSettingModel.isTitleClickAble = false;
		topSettingModel.title = resource.getString("mc_forum_scan");
		dealTopBar(topSettingModel);
	}

}
