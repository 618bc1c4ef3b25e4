/*
 * An image view for an ad picture. It loads its URL through Universal Image Loader and shows the
 * given progress view while loading, then hides it on failure or completion.
 */
package com.brasanix.lowest.android.ui.module.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * An ad's picture: loaded in the background, with an optional progress view shown meanwhile.
 */
public class BasePicView extends ImageView {

	public BasePicView(Context context) {
		super(context);
	}

	public void loadPic(String url, final View progress) {
		ImageLoader.getInstance().displayImage(url, this, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				showProgress(progress, VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				showProgress(progress, GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				showProgress(progress, GONE);
			}
		});
	}

	/**
	 * The progress view may be null, in which case loading runs with no indicator.
	 */
	private void showProgress(View progress, int visibility) {
		if (progress != null) {
			progress.setVisibility(visibility);
		}
	}

	public void recyclePic() {
		// Cancels any load still bound to this view before clearing the image, so a late result is
		// not drawn into it.
		ImageLoader.getInstance().cancelDisplayTask(this);
		setImageDrawable(null);
	}
}
