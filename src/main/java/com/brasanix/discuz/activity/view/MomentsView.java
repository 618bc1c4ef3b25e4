/*
 * Lays out a list of picture URLs as a grid of square cells, three to a row. init must come first,
 * because the cell size, the measured width and every cell's position all derive from the width
 * and gaps it stores. updateViews rebuilds one ImageView per URL, loads each through the shared
 * ImageLoader, and sets the view's height to fit the rows. onMeasure then gives every child the
 * same exact square size, and onLayout places the children row by row.
 */
package com.brasanix.discuz.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A topic's pictures as a grid of three columns.
 */
public class MomentsView extends ViewGroup {

	private static final int COLUMNS = 3;

	private int width;
	private int hGap;
	private int vGap;

	public MomentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** the grid's width and the gaps between its cells, in px */
	public void init(int width, int hGap, int vGap) {
		this.width = width;
		this.hGap = hGap;
		this.vGap = vGap;
	}

	private int getCellSize() {
		// Cell side is the width less two horizontal gaps, split in three; for example, width 320
		// and hGap 10 give (320 - 20) / 3 = 100 px, and integer division drops any remainder.
		return (width - hGap * (COLUMNS - 1)) / COLUMNS;
	}

	/** the view's layout params with the given height */
	public ViewGroup.LayoutParams getResetLayoutParams(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		return lp;
	}

	/** shows one cell for each picture URL */
	public void updateViews(List<?> images) {
		removeAllViews();
		for (Object url : images) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(image);
			ImageLoader.getInstance().displayImage(String.valueOf(url), image);
		}
		// Rounds up: 4 images give (4 + 2) / 3 = 2 rows, so the height is 2 * 100 + 1 * vGap.
		int rows = (images.size() + COLUMNS - 1) / COLUMNS;
		setLayoutParams(getResetLayoutParams(rows * getCellSize() + (rows - 1) * vGap));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = getCellSize();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
		}
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		// No children gives height 0; the width comes from init, not from the measure spec.
		setMeasuredDimension(width, rows == 0 ? 0 : rows * size + (rows - 1) * vGap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = getCellSize();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Column is i % 3 and row is i / 3; with size 100 and both gaps 10, child 4 sits at
			// left 110, top 110.
			int left = (i % COLUMNS) * (size + hGap);
			int top = (i / COLUMNS) * (size + vGap);
			child.layout(left, top, left + size, top + size);
		}
	}
}
