package com.pelmevex.vplus.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Image Loader's display options for vplus's covers and round head icons.
 */
public class VPImageStyleUtils {

	/** a round head icon */
	public static DisplayImageOptions getHeadIconOptions(int size) {
		return getHeadIconOptions(size, 0);
	}

	/** a round head icon with a white border */
	public static DisplayImageOptions getHeadIconOptions(int size, int border) {
		// A border of 0 gives a plain circle. Both variants cache in memory and on disk.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer(Color.WHITE, border)).build();
	}

	/** a list cover with the placeholder shown while loading, for an empty link and on failure */
	public static DisplayImageOptions getDefaultListDrawableOptions(Drawable placeholder) {
		// One placeholder covers all three cases, so a missing or broken cover looks like one
		// still loading.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).build();
	}
}
