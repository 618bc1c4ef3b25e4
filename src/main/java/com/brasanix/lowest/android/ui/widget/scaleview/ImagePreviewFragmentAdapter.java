/*
 * Serves one ImagePreviewFragment per image model in the list, keeping made fragments by position
 * so that a later call for the same position and model returns the same instance.
 */
package com.brasanix.lowest.android.ui.widget.scaleview;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

/**
 * The pages of the image preview, one for each image; getItem gives the page made for a position.
 */
public class ImagePreviewFragmentAdapter extends FragmentStatePagerAdapter {

	private List<RichImageModel> imageUrlList = new ArrayList<RichImageModel>();
	/**
	 * Fragments made so far, by position; an entry is replaced when the model at its position
	 * changes.
	 */
	private SparseArray<ImagePreviewFragment> fragments = new SparseArray<ImagePreviewFragment>();

	public ImagePreviewFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setImageUrlList(List<RichImageModel> imageUrlList) {
		this.imageUrlList = imageUrlList == null ? new ArrayList<RichImageModel>() : imageUrlList;
	}

	@Override
	public ImagePreviewFragment getItem(int position) {
		// Out of range gives null instead of throwing.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		ImagePreviewFragment fragment = fragments.get(position);
		// RichImageModel as shown keeps Object's equals, so a cached fragment is reused only when
		// it holds the very same model object.
		if (fragment == null || !fragment.getImageModel().equals(imageUrlList.get(position))) {
			fragment = ImagePreviewFragment.newInstance(imageUrlList.get(position));
			fragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return imageUrlList.size();
	}
}
