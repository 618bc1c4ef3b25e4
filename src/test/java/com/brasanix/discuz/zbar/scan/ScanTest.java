/*
 * Runs the scan flow end to end under Robolectric. A page script, through the ad page's web view
 * bridge, turns the right top-bar button into a scan button, and the click's recorded intent is
 * used to build the scan screen. A QR code holding a loopback URL is then drawn into a camera
 * preview frame and handed to the scan view's camera. The test passes only when that decoded text
 * is the URL the ad page's own web view last loaded.
 */
package com.brasanix.discuz.zbar.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brasanix.discuz.zbar.scan.fragment.activity.ScanCaptureAtivity;
import com.brasanix.lowest.android.ui.module.ad.activity.AdWebViewActivity;
import com.brasanix.lowest.android.ui.widget.MCWebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/**
	 * Resolves the id by name at run time in the activity's own package, so no compile-time R
	 * fields are needed; an unknown name gives id 0.
	 */
	private View view(android.app.Activity activity, String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	@Test
	public void pageScanButtonOpensTheScanScreenAndLoadsTheCodeItReads() throws Exception {
		AdWebViewActivity page = Robolectric.setupActivity(AdWebViewActivity.class);
		WebView webView = (WebView) view(page, "web_view");
		((MCWebView.JsBridge) shadowOf(webView).getJavascriptInterface("MCWebView"))
				.changeTop("{\"button2\":{\"name\":\"扫一扫\",\"type\":\"scan\"}}");
		// Idles the main looper so any work changeTop posted there has run before the button is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		view(page, "web_right_btn").performClick();
		// The click does not really start the scan screen; the shadow only records the intent,
		// which is fed to buildActivity below.
		Intent intent = shadowOf(page).getNextStartedActivity();
		// a dialog over the scan screen pauses it, and the scanning goes on once it is gone
		ScanCaptureAtivity scan = Robolectric.buildActivity(ScanCaptureAtivity.class, intent).setup().pause().resume().get();
		assertEquals("扫一扫", ((TextView) view(scan, "title_text")).getText().toString());

		// Reflection reaches the private camera field, because the frame has to go through this
		// exact Camera instance's shadow.
		Field field = MCScanCaptureView.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(view(scan, "mc_forum_scan_capture_view"));
		// The code is drawn at the preview size, so each frame byte maps to one pixel the decoder
		// reads.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// a preview frame (NV21: its luminance plane first) holding a QR code
		BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1:18080/ad/scanned", BarcodeFormat.QR_CODE, size.width, size.height);
		// NV21 size is width × height luminance bytes plus half as many chroma bytes, e.g. 640 ×
		// 480 gives 307200 + 153600 = 460800; only the luminance plane is filled.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become 0 and light ones 255; as a signed byte 255 is -1, but the
				// bits stay 0xFF.
				frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// Delivers the frame through the preview callback the capture view registered on this
		// camera.
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("http://127.0.0.1:18080/ad/scanned", shadowOf(webView).getLastLoadedUrl());
	}
}
