/*
 * Shows one image of the preview as a zoomable page. The image's model travels in the fragment's
 * arguments, and the hosting activity must implement ImageViewerFragmentSelectedListener, which
 * hears the page's taps and is told when the page's activity has been created.
 */
package com.brasanix.lowest.android.ui.widget.scaleview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the image preview: the image (kept in the disk cache, where the download takes it
 * from), zoomable; a tap on it is the screen's single tap.
 */
public class ImagePreviewFragment extends Fragment {

	private ScaleView imageView;

	public static ImagePreviewFragment newInstance(RichImageModel imageModel) {
		ImagePreviewFragment fragment = new ImagePreviewFragment();
		Bundle args = new Bundle();
		// Kept in the arguments rather than a field, so the model survives when the system
		// recreates the fragment.
		args.putSerializable("imageModel", imageModel);
		fragment.setArguments(args);
		return fragment;
	}

	public RichImageModel getImageModel() {
		return (RichImageModel) getArguments().getSerializable("imageModel");
	}

	public String getImageUrl() {
		return getImageModel().getImageUrl();
	}

	public View getImageView() {
		return imageView;
	}

	private ImageViewerFragmentSelectedListener getListener() {
		// A ClassCastException results if the hosting activity does not implement the interface.
		return (ImageViewerFragmentSelectedListener) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MCResource resource = MCResource.getInstance(getActivity());
		View view = inflater.inflate(resource.getLayoutId("mc_forum_img_preview_fragment_pager_item"), container, false);
		imageView = (ScaleView) view.findViewById(resource.getViewId("mc_forum_img_preview_image"));
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(getImageUrl(), imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reaches this through the ScaleView's single-tap-confirmed path, so a double tap
				// zooms without also firing this.
				getListener().onSingleTap();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView each time the page's view is made, so onSelected can fire again
		// when a page is recreated.
		getListener().onSelected();
	}

	/** the screen that shows the pages */
	public interface ImageViewerFragmentSelectedListener {
		ViewPager getViewPager();

		void onSingleTap();

		void onSelected();
	}
}
