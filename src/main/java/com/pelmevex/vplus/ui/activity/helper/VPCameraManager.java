/*
 * Wraps the legacy android.hardware.Camera API. Helpers choose sizes and frame-rate ranges from a
 * camera's supported parameters and find front and back camera ids by scanning camera info.
 * initCamera applies a fixed portrait setup to an already opened camera and starts the preview.
 * Apart from the log tag, nothing is kept between calls; each method queries the camera or the
 * Camera class again.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.brasanix.lowest.base.utils.MCLogUtil;

import java.util.List;

public class VPCameraManager {
	
	public String TAG = "VPCameraManager";
	
	/**
	 * Returns the first supported picture size whose width lies within 480 to 640 inclusive, in
	 * the order the camera lists them, and null if none fits. Sizes outside that range are logged
	 * as errors. For example, a list of 1280x720 then 640x480 logs the first and returns the
	 * second.
	 */
	public Camera.Size getPictureSize(Camera camera) {
		List<Camera.Size> list = camera.getParameters().getSupportedPictureSizes();
		Camera.Size s = null;
		for (int i = 0; i < list.size(); i++) {
			s = list.get(i);
			if (480 <= s.width && s.width <= 640) {
				return s;
			} else {
				MCLogUtil.e(TAG, "===getPictureSize======" + list.get(i).width + " == " + list.get(i).height);
			}
		}
		return null;
	}
	
	/**
	 * Same width rule as getPictureSize, applied to the supported preview sizes.
	 */
	public Camera.Size getPreviewSize(Camera camera) {
		List<Camera.Size> list = camera.getParameters().getSupportedPreviewSizes();
		Camera.Size s = null;
		for (int i = 0; i < list.size(); i++) {
			s = list.get(i);
			if (480 <= s.width && s.width <= 640) {
				return s;
			} else {
				MCLogUtil.e(TAG, "===getPreviewSize======" + list.get(i).width + " == " + list.get(i).height);
			}
		}
		return null;
	}
	
	/**
	 * Returns the first supported preview fps range as {min, max}, which Android scales by 1000,
	 * or null when the list is empty.
	 */
	public int[] getFps(Camera camera) {
		List<int[]> list = camera.getParameters().getSupportedPreviewFpsRange();
		for (int i = 0; i < list.size(); i++) {
			return list.get(i);
		}
		return null;
	}
	
	public void getCameraParam(Camera camera) {
		// 获取相机支持的分辨率
		camera.getParameters().getSupportedPictureSizes();
		camera.getParameters().getSupportedPreviewSizes();

		// 获取相机支持的拍摄格式
		camera.getParameters().getSupportedPreviewFormats();
		
		// 获取帧率
		camera.getParameters().getSupportedPreviewFrameRates();
	}
	
	/**
	 * Returns the index of the first front-facing camera, or -1 if there is none; indexes run from
	 * 0 to getCameraCount() minus 1.
	 */
	public int getForeCameraId() {
		int cameraCount = getCameraCount();
		int foreCamearId = -1;
		for(int i = 0; i < cameraCount; i++) {
			Camera.CameraInfo camera = getCameraInfo(i);
			if(camera.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				foreCamearId = i;
				break;
			}
		}
		return foreCamearId;
	}
	
	/**
	 * Returns the index of the first back-facing camera, or -1 if there is none.
	 */
	public int getBackCameraId() {
		int cameraCount = getCameraCount();
		int backCameraId = -1;
		for(int i = 0; i < cameraCount; i++) {
			Camera.CameraInfo camera = getCameraInfo(i);
			if(camera.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				backCameraId = i;
				break;
			}
		}
		return backCameraId;
	}
	
	public Camera.CameraInfo getCameraInfo(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		return info;
	}
	
	public int getCameraCount() {
		return Camera.getNumberOfCameras();
	}
	
	public boolean initCamera(Context context, Camera mCamera, int cameraType, SurfaceHolder holder, 
			Camera.PreviewCallback previewCallBack, int width, int height, int previewFps) 
					throws Exception {
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPictureFormat(ImageFormat.JPEG);
		// NV21 is the format in which the preview callback receives its frame bytes.
		parameters.setPreviewFormat(ImageFormat.NV21);
		parameters.setPreviewSize(width, height);
		parameters.setPreviewFrameRate(previewFps);
		// The orientation and rotation keys, together with the 90-degree display orientation, set
		// up the camera for a portrait screen.
		parameters.set("orientation", "portrait");
		parameters.set("rotation", 90);
		if(isSurportFocus(mCamera)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		mCamera.setDisplayOrientation(90);
		// On Android, setParameters throws a RuntimeException if any value is unsupported;
		// initCamera declares throws Exception, so that failure passes to the caller.
		mCamera.setParameters(parameters);
		
		/* CAMERA PREVIEW ACTION. */
		
		mCamera.startPreview();
		// Frames reach previewCallBack once the preview is running.
		mCamera.setPreviewCallback(previewCallBack);
		if(isSurportFocus(mCamera)) {
			// In continuous-picture mode, cancelAutoFocus resumes continuous focusing if an
			// earlier autoFocus call had locked it.
			mCamera.cancelAutoFocus();
		}
		return true;
	}
	
	
	
	/**
	 * True only if FOCUS_MODE_CONTINUOUS_PICTURE is among the supported focus modes; it reads the
	 * parameters again on each call.
	 */
	private boolean isSurportFocus(Camera camera) {
		List<String> focuslist = camera.getParameters().getSupportedFocusModes();
		boolean isSurport = false;
		for(int i = 0; i < focuslist.size(); i++) {
			if(focuslist.get(i).equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				isSurport = true;
				break;
			}
		}
		return isSurport;
	}
	
}
