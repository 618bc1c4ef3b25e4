package com.brasanix.lowest.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MCImageUtil {

	/** decodes the picture at path, scaled down to fit maxWidth x maxHeight */
	public static Bitmap getBitmapFromMedia(Context context, String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the size, without pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles while half the current size still reaches a limit. 4000x3000 into 1000x1000
		// gives sample 4, about 1000x750. Zero or negative limits decode at full size.
		while (maxWidth > 0 && maxHeight > 0 && (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight)) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** the file name at the end of url, without its query */
	public static String getPathName(String url) {
		if (url == null) {
			return "";
		}
		// The query is cut first, so a slash inside it does not count.
		int query = url.indexOf('?');
		if (query > -1) {
			url = url.substring(0, query);
		}
		// With no slash, the whole string is the name.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
