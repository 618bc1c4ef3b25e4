/*
 * Builds the small views that an ad layout uses: title and description texts, the ad mark and the
 * picture view. Text sizes are in sp, with fixed colours.
 */
package com.brasanix.lowest.android.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.widget.BasePicView;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.module.ad.model.AdModel;

/**
 * The views an ad is built of.
 */
public class MCAdViewUtils {

	public static TextView createTitleText(Context context) {
		// The title is 16sp dark grey on a single line, cut with an ellipsis at the end when it is
		// too long.
		TextView tx = createText(context, 16, Color.rgb(0x33, 0x33, 0x33));
		tx.setSingleLine();
		tx.setEllipsize(TextUtils.TruncateAt.END);
		return tx;
	}

	public static TextView createDesText(Context context) {
		return createText(context, 13, Color.rgb(0x88, 0x88, 0x88));
	}

	/** the "ad" mark at the right of a list ad */
	public static TextView createListLogoRight(Context context) {
		// White 10sp text centred on a grey background. Its words come from the string resource
		// mc_ad_logo_text.
		TextView logo = createText(context, 10, Color.WHITE);
		logo.setGravity(Gravity.CENTER);
		logo.setBackgroundColor(Color.rgb(0x99, 0x99, 0x99));
		logo.setText(MCResource.getInstance(context).getString("mc_ad_logo_text"));
		return logo;
	}

	public static BasePicView createPicView(Context context, AdModel adModel) {
		return new BasePicView(context);
	}

	private static TextView createText(Context context, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		return tv;
	}
}
