package com.brasanix.lowest.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public class MCLibIOUtil {

	/** the SD card's root, without a trailing "/" */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** the image cache folder on the SD card, ending in "/" */
	public static String getImageCachePath(Context context) {
		return makeDir(getSDCardPath() + "/" + context.getPackageName() + "/imageCache/");
	}

	/** the image cache folder inside the app's own storage, ending in "/" */
	public static String getImageCachePathByApp(Context context) {
		return makeDir(context.getCacheDir().getAbsolutePath() + "/imageCache/");
	}

	private static String makeDir(String path) {
		// The path is returned whether or not the folders could be made.
		new File(path).mkdirs();
		return path;
	}

	/** copies the picture's file into the system gallery; its content URI, or null */
	public static String addToSysGallery(Context context, String srcPath, String fileName) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
		// Only names ending in lowercase ".gif" get image/gif; everything else is image/jpeg.
		values.put(MediaStore.Images.Media.MIME_TYPE, fileName.endsWith(".gif") ? "image/gif" : "image/jpeg");
		try {
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// The gallery gave no entry, so there is nothing to write into.
			if (uri == null) {
				return null;
			}
			OutputStream out = context.getContentResolver().openOutputStream(uri);
			try {
				Files.copy(new File(srcPath).toPath(), out);
			} finally {
				// The output is closed even when the copy throws.
				out.close();
			}
			return uri.toString();
		} catch (Exception e) {
			// Any failure of the insert or the copy gives null.
			return null;
		}
	}

	/** the file path behind a content URI; a file URI gives its own path */
	public static String getFilePathByContentResolver(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			// A file URI is not queried; its path is the answer.
			return uri.getPath();
		}
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		String path = null;
		if (c != null) {
			if (c.moveToFirst()) {
				// Only the first row is read; a query with no rows gives null.
				path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			c.close();
		}
		return path;
	}

	/** tells the media scanner that a file was saved */
	public static void sendDownSucc(Context context, String path) {
		if (path != null) {
			// A null path sends no broadcast.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		}
	}

	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = is.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		// The stream is closed here once it is fully read.
		is.close();
		// The bytes are read as UTF-8.
		return out.toString("UTF-8");
	}
}
