package com.brasanix.lowest.android.ui.widget.scaleview;

import java.util.List;

/**
 * What the screen that opens the image preview tells it: whether images may be downloaded, and who is
 * told of the page shown. Without a listener, downloading is allowed.
 */
public class ImagePreviewHelper {

	private static ImagePreviewHelper instance;

	private static final ImagePreviewListener DEFAULT_LISTENER = new ImagePreviewListener() {
		@Override
		public boolean downPermssion() {
			// Downloading is allowed when no listener is set.
			return true;
		}

		@Override
		public void onViewerPageSelect(int position) {
		}
	};

	private ImagePreviewListener listener;
	private ImageViewerSizeListener viewSizeListener;

	/**
	 * synchronized, so two threads cannot each create a helper.
	 */
	public static synchronized ImagePreviewHelper getInstance() {
		if (instance == null) {
			instance = new ImagePreviewHelper();
		}
		return instance;
	}

	public ImagePreviewListener getListener() {
		// This never returns null; setting null brings the default back.
		return listener == null ? DEFAULT_LISTENER : listener;
	}

	public void setListener(ImagePreviewListener listener) {
		this.listener = listener;
	}

	public void setOnViewSizeListener(ImageViewerSizeListener viewSizeListener) {
		this.viewSizeListener = viewSizeListener;
	}

	public interface ImagePreviewListener {
		boolean downPermssion();

		void onViewerPageSelect(int position);
	}

	public interface ImageViewerSizeListener {
		void onViewerSizeListener(List<RichImageModel> richImageModels);
	}
}
