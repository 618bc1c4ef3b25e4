/*
 * Builds a list-row ad from a container. It adds a title, then an image below it whose width is
 * the screen width minus the side padding and whose height is 0.3 of that width. An optional
 * description goes under the image, and a small logo is pinned to the top right. The first ad from
 * the container's set is stamped with the container's position and stored as the view's tag, and a
 * shared click listener from AdViewHelper handles clicks. freeMemery recycles the loaded image.
 */
package com.brasanix.lowest.android.ui.module.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.helper.AdViewHelper;
import com.brasanix.lowest.android.ui.utils.MCAdViewUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.module.ad.constant.AdConstant;
import com.brasanix.lowest.module.ad.delegate.AdViewDelegate;
import com.brasanix.lowest.module.ad.model.AdContainerModel;
import com.brasanix.lowest.module.ad.model.AdModel;
import com.brasanix.lowest.module.ad.utils.AdStringUtils;

import java.util.HashSet;

public class ListImgView extends RelativeLayout implements AdViewDelegate,
		AdConstant {

	private float ratio = 0.3f;
	private int paddingLeftRight;
	private int paddingTopBottom;
	
	/**
	 * These fixed ids let the image and description be placed BELOW their predecessor in this
	 * RelativeLayout.
	 */
	private int ID_TITLE = 1;
	private int ID_IMG = 2;

	private BasePicView img;

	public ListImgView(Context context) {
		super(context);

		setBackgroundColor(Color.WHITE);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}


	@Override
	public void setAdContainerModel(AdContainerModel adContainerModel) {
		paddingLeftRight = adContainerModel.getMarginLeftRight();
		paddingTopBottom = adContainerModel.getMarginTopBottom();

		if (adContainerModel.isBgTranslate()) {
			setBackgroundColor(Color.TRANSPARENT);
			// Setting a null drawable also removes any drawable background, not just the color.
			setBackgroundDrawable(null);
		} else {
			setBackgroundDrawable(MCResource.getInstance(getContext())
					.getDrawable("mc_forum_list_item"));
		}

		HashSet<AdModel> adSet = adContainerModel.getAdSet();
		AdModel adModel = adSet.iterator().next();
		// The position is written into the ad model object itself, so it travels with that model
		// as the view's tag.
		adModel.setPo(adContainerModel.getPosition());

		setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight,
				paddingTopBottom);
		TextView tx = MCAdViewUtils.createTitleText(getContext());
		tx.setId(ID_TITLE);
		tx.setText(adModel.getTx());
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The extra 28 dp on the right keeps the title clear of the 28 by 15 dp logo pinned to the
		// top-right corner.
		titleParams.rightMargin = paddingLeftRight + getPx(28);
		this.addView(tx, titleParams);

		img = MCAdViewUtils.createPicView(getContext(), adModel);
		img.setId(ID_IMG);
		img.setScaleType( ImageView.ScaleType.CENTER_CROP);
		
		String imgUrl = AdStringUtils.parseImgUrl(adModel.getDt(), adModel.getPu());
		img.loadPic(imgUrl,null);

		// For example, a 1080 px wide screen with 30 px side padding gives a width of 1020 and a
		// height of (int)(1020 * 0.3) = 306.
		int width = MCPhoneUtil.getDisplayWidth(getContext()) - paddingLeftRight
				* 2;
		int height = (int) (width * ratio);

		LayoutParams imgParams = new LayoutParams(width, height);
		imgParams.addRule(RelativeLayout.BELOW, ID_TITLE);
		imgParams.topMargin = getPx(5);
		addView(img, imgParams);

		// The description is added only when non-empty; without it, nothing is placed below the
		// image.
		if (!TextUtils.isEmpty(adModel.getDx())) {
			TextView desTv = MCAdViewUtils.createDesText(getContext());
			desTv.setText(adModel.getDx());
			LayoutParams desParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			desParams.addRule(RelativeLayout.BELOW, ID_IMG);
			desParams.topMargin = getPx(5);
			addView(desTv, desParams);

		}

		TextView listLogo = MCAdViewUtils.createListLogoRight(getContext());
		LayoutParams logoParams = new LayoutParams(getPx(28), getPx(15));
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		addView(listLogo, logoParams);

		setTag(adModel);
		setOnClickListener(AdViewHelper.getInstance(getContext())
				.getAdViewClickListener());

	}

	@Override
	public void freeMemery() {
		if (img != null) {
			img.recyclePic();
		}
	}

	private int getPx(int dip) {
		return MCPhoneUtil.dip2px(getContext(), dip);
	}

}
