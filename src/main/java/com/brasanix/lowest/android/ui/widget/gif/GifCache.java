package com.brasanix.lowest.android.ui.widget.gif;

import com.brasanix.lowest.base.utils.MCAsyncTaskLoaderImage;

/**
 * The cache of gif images: a gif is kept in the app's image cache under the hash of its url.
 */
public class GifCache {

	public static String getHash(String url) {
		// This is the same hash the image loader uses, so a gif and a still image of one url share
		// a cache name.
		return MCAsyncTaskLoaderImage.getHash(url);
	}
}
