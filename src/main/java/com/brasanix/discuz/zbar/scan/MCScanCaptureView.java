/*
 * Shows the camera preview in a surface that fills this view, and tries to read a QR code from
 * each preview frame with ZXing. The camera (opened in onStart, freed in onPause) and the surface
 * (reported by the holder callbacks) can arrive in either order. Whichever arrives second starts
 * the preview. After the first successful decode, the frame callback is removed and the text goes
 * to the listener held by ScanCallbackDelegate.
 */
package com.brasanix.discuz.zbar.scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.brasanix.discuz.zbar.scan.delegate.ScanCallbackDelegate;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The scan view: the camera's preview, each preview frame decoded as a QR code; the first code's
 * text goes to ScanCallbackDelegate's listener, and scanning stops until the next onStart.
 */
public class MCScanCaptureView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "MCScanCaptureView";

	private SurfaceView surfaceView;
	private Camera camera;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. onStart starts the preview only when
	 * this is true.
	 */
	private boolean hasSurface;
	private QRCodeReader reader = new QRCodeReader();

	public MCScanCaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		surfaceView.getHolder().addCallback(this);
	}

	public void onStart() {
		// onStart does nothing while a camera is held. After a success, frames are decoded again
		// only once onPause has released the camera and onStart opens it anew.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			if (hasSurface) {
				startPreview();
			}
		} catch (Exception e) {
			MCLogUtil.e(TAG, "" + e);
			// Any failure while opening or setting up the camera releases whatever was opened and
			// leaves camera null.
			onPause();
		}
	}

	public void onPause() {
		if (camera != null) {
			// The callback is cleared first so that no further frames reach onPreviewFrame.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
		} catch (Exception e) {
			MCLogUtil.e(TAG, "" + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			// The whole frame is read as luminance: offset 0,0, the preview's full width and
			// height, not mirrored. For example, a 640x480 preview gives a 640x480 crop.
			text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			// no code in this frame
			return;
		} finally {
			// This runs both on success and on a frame with no code, so the reader starts each
			// frame fresh.
			reader.reset();
		}
		// Stops further decoding once a code is read. The preview itself keeps running.
		camera.setPreviewCallback(null);
		ScanCallbackDelegate.ScanCallbackLisenter listener = ScanCallbackDelegate.getInstance().getSacnCallbackLisenter();
		if (listener != null) {
			listener.scanCallback(text);
		}
	}
}
