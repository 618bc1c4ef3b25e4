package com.brasanix.discuz.activity.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brasanix.lowest.base.utils.MCResource;

/**
 * A user's avatar; shows the default avatar until the user's own is loaded.
 */
public class MCHeadIcon extends ImageView {

	public MCHeadIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set in the constructor, so a view inflated from a layout shows the default avatar at
		// once.
		setImageDrawable(getHeadIconDrawable(context));
	}

	/** the default avatar */
	public static Drawable getHeadIconDrawable(Context context) {
		return MCResource.getInstance(context).getDrawable("mc_forum_head");
	}
}
