package com.brasanix.lowest.android.ui.module.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brasanix.lowest.android.ui.module.ad.helper.AdViewHelper;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.module.ad.constant.AdConstant;
import com.brasanix.lowest.module.ad.delegate.AdViewDelegate;
import com.brasanix.lowest.module.ad.model.AdContainerModel;
import com.brasanix.lowest.module.ad.model.AdModel;

import java.util.List;

/**
 * The ad slot of a list row: shows the ad that the ad server places at the row's position in the
 * list, a picture ad or an HTML ad, between optional divider lines; hidden when there is none.
 */
public class AdView extends LinearLayout implements AdConstant {

	/** which divider lines frame the ad */
	public static class LineModel {
		public boolean topLine;
		public boolean bottomLine = true;
	}

	private String adTag;
	/**
	 * -1 until showAd sets a row position.
	 */
	private int position = -1;
	private int marginLeftRight;
	private int marginTopBottom;
	private boolean bgTranslate;
	private LineModel lineModel;
	private AdViewDelegate adViewDelegate;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Hidden until an ad for this slot is found.
		setVisibility(GONE);
	}

	/**
	 * Shows the ad that list adTag places at row position; the margins are in dp.
	 */
	public void showAd(String adTag, int position, int marginLeftRight, int marginTopBottom,
			boolean bgTranslate, LineModel lineModel) {
		this.adTag = adTag;
		this.position = position;
		// The margins come in dp and are kept in px, converted once here.
		this.marginLeftRight = MCPhoneUtil.dip2px(getContext(), marginLeftRight);
		this.marginTopBottom = MCPhoneUtil.dip2px(getContext(), marginTopBottom);
		this.bgTranslate = bgTranslate;
		this.lineModel = lineModel;
		showAd();
	}

	/** shows the ad of the slot last asked for */
	public void showAd() {
		// Every call starts over: the old child is freed and removed and the slot hidden, so a
		// reused row never shows a stale ad.
		freeMemery();
		removeAllViews();
		setVisibility(GONE);
		List<AdModel> ads = AdViewHelper.getInstance(getContext()).getAdList(adTag, this);
		// null means the list is still being fetched; the helper calls showAd() again when it
		// arrives.
		if (ads == null) {
			return;
		}
		AdContainerModel container = new AdContainerModel();
		container.setPosition(position);
		container.setMarginLeftRight(marginLeftRight);
		container.setMarginTopBottom(marginTopBottom);
		container.setBgTranslate(bgTranslate);
		for (AdModel ad : ads) {
			// Only ads whose po equals this row's position; several may match.
			if (ad.getPo() == position) {
				container.getAdSet().add(ad);
			}
		}
		if (container.getAdSet().isEmpty()) {
			return;
		}
		View adChild;
		// The first matching ad's dt picks the child type for all of them.
		if (container.getAdSet().iterator().next().getDt() == DT_HTML) {
			adChild = new AdWebView(getContext());
			// it shows itself when its page has loaded
			adChild.setVisibility(INVISIBLE);
		} else {
			adChild = new ListImgView(getContext());
		}
		// Both child types are cast to AdViewDelegate, which freeMemery later uses.
		adViewDelegate = (AdViewDelegate) adChild;
		// Child order is top line, ad, bottom line; a null lineModel draws no lines.
		if (lineModel != null && lineModel.topLine) {
			addLine();
		}
		addView(adChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (lineModel != null && lineModel.bottomLine) {
			addLine();
		}
		adViewDelegate.setAdContainerModel(container);
		setVisibility(VISIBLE);
	}

	private void addLine() {
		View line = new View(getContext());
		line.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
		// A divider 1 px high across the full width.
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	public void freeMemery() {
		if (adViewDelegate != null) {
			adViewDelegate.freeMemery();
			adViewDelegate = null;
		}
	}
}
