/*
 * Supplies gallery items for a horizontal header of videos. Each item has a square preview and a
 * title of the same width, both sized once from the screen width, RATIO_RECOMMAND_ITEM and a 7dp
 * margin on each side. initViewsData sets the title and the click to the play page. The preview
 * image is loaded separately in loadItemImg, which the gallery base class calls.
 */
package com.pelmevex.vplus.ui.activity.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.ui.activity.adapter.BaseVPGalleryAdapter;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoListHeaderAdapter extends BaseVPGalleryAdapter<VideoListModel, SimpleHolder>{
	
	/**
	 * Log tag holding the class name.
	 */
	public String TAG = "VideoListHeaderAdapter";
	/**
	 * Side length of the square preview in pixels, set by the constructor.
	 */
	private int itemImgWidth = 0;
	
	public VideoListHeaderAdapter(Context context, List<VideoListModel> dataList){
		super(context, dataList);
		int screenWidth=MCPhoneUtil.getDisplayWidth(context);
		screenWidth=(int) (screenWidth * VPModelConstant.RATIO_RECOMMAND_ITEM);
		// Example: a 1080 px screen with a ratio of 0.4 gives 432, and subtracting 14dp yields the
		// width.
		itemImgWidth=screenWidth-2*MCPhoneUtil.dip2px(context,7);
	}

	@Override
	protected View inflatView(LayoutInflater inflater) {
		return inflater.inflate(resource.getLayoutId("fragment_video_list_header_item"), null);
	}

	@Override
	protected void initViews(View convertView, SimpleHolder holder) {
		holder.titleText = (TextView) convertView.findViewById(resource.getViewId("title_text"));
		holder.preImg = (ImageView) convertView.findViewById(resource.getViewId("prew_img"));

        // The cast assumes prew_img and title_text sit directly in a FrameLayout in the header item
        // layout.
        FrameLayout.LayoutParams lps= (FrameLayout.LayoutParams) holder.preImg.getLayoutParams();
        lps.width = itemImgWidth;
        // Using the width for the height makes the preview square.
        lps.height = itemImgWidth;
        holder.preImg.setLayoutParams(lps);

        // The title is given the same width as the preview, so it spans exactly the image.
        FrameLayout.LayoutParams lps1= (FrameLayout.LayoutParams) holder.titleText.getLayoutParams();
        lps1.width = itemImgWidth;
        holder.titleText.setLayoutParams(lps1);

    }

	@Override
	protected SimpleHolder createHolder() {
		return new SimpleHolder();
	}

	@Override
	protected void initViewsData(View convertView, SimpleHolder holder, final VideoListModel data, final int position) {
		holder.titleText.setText(data.title);
		holder.preImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This opens the data bound to this item directly, rather than looking it up by
				// position.
				ActivityDispatchHelper.startPlayPage(context, data);
			}
		});
	}

	@Override
	public void loadItemImg(View v, VideoListModel videoModel, int position) {
		// The base behaviour runs first. The image is then loaded only if the view's tag holds
		// this adapter's holder.
		super.loadItemImg(v, videoModel, position);
		if (videoModel != null && v.getTag() instanceof SimpleHolder) {
			SimpleHolder holder = (SimpleHolder) v.getTag();
			// Only the icon is loaded here. The title and click were already set in initViewsData.
			ImageLoader.getInstance().displayImage(videoModel.icon, holder.preImg);
		}
	}



}
