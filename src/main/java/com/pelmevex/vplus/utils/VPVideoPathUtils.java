/*
 * Gives the absolute paths of the video and pic folders under vplus on external storage, creating
 * the folder on each call if it is absent.
 */
package com.pelmevex.vplus.utils;

import java.io.File;

import android.os.Environment;

/**
 * Where the pusher saves its recordings and snapshots.
 */
public class VPVideoPathUtils {

	public static String getVideoSavePath() {
		return dir("video");
	}

	public static String getPicPath() {
		return dir("pic");
	}

	private static String dir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "vplus" + File.separator + name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
