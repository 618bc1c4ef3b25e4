package com.brasanix.discuz.activity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmevex.vplus.utils.VPImageStyleUtils;

/**
 * Image loading options of the forum's pictures.
 */
public class DZImageLoadUtils {

	/** the drawable of that name, shown while a board's icon loads */
	public static Drawable getBoardImgLoading(Context context, String drawableName) {
		return MCResource.getInstance(context).getDrawable(drawableName);
	}

	/** cached icons with the placeholder while loading, for an empty URL and on failure */
	public static DisplayImageOptions getHeadIconOptions(Drawable placeholder) {
		return VPImageStyleUtils.getDefaultListDrawableOptions(placeholder);
	}
}
