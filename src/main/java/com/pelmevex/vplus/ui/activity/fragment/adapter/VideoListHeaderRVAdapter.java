/*
 * Serves a RecyclerView with square header items, each showing a video's preview image and title
 * from the same layout the gallery header uses. The side length is the screen width times
 * RATIO_RECOMMAND_ITEM, with no margin subtracted. onCreateViewHolder inflates and sizes each
 * item, VideoHeaderHolder finds its two views, and onBindViewHolder fills them and makes a tap on
 * the image open the play page.
 */
package com.pelmevex.vplus.ui.activity.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoListHeaderRVAdapter extends RecyclerView.Adapter<VideoListHeaderRVAdapter.VideoHeaderHolder>{

    /**
     * The list is kept by reference, so callers that change it must notify the adapter.
     */
    private List<VideoListModel> dataList;
    private Context context;
    private MCResource resource;
    private int itemImgWidth;

    public VideoListHeaderRVAdapter(Context context, List<VideoListModel> dataList){
        this.context=context;
        this.dataList=dataList;
        resource=MCResource.getInstance(context);
        int screenWidth=MCPhoneUtil.getDisplayWidth(context);
        // This side length is used for both the width and the height of each item.
        itemImgWidth=(int) (screenWidth * VPModelConstant.RATIO_RECOMMAND_ITEM);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(VideoHeaderHolder holder, int position) {
        // The model is captured as final so the click listener opens this item's video.
        final VideoListModel model=dataList.get(position);
        holder.titleText.setText(model.title);
        ImageLoader.getInstance().displayImage(model.icon, holder.preImg);
        holder.preImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDispatchHelper.startPlayPage(context, model);
            }
        });

    }

    @Override
    public VideoHeaderHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // The layout is inflated without a parent, so its root params from the layout are replaced
        // by the params set next.
        View view= LayoutInflater.from(context).inflate(resource.getLayoutId("fragment_video_list_header_item"), null);
        // Fixed square params make every item the same size regardless of its content.
        RecyclerView.LayoutParams lps=new RecyclerView.LayoutParams(itemImgWidth,itemImgWidth);
        view.setLayoutParams(lps);
        return new VideoHeaderHolder(view);
    }

    /**
     * Holds the title and preview views so binding skips repeated lookups.
     */
    public static class VideoHeaderHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public ImageView preImg;


        public VideoHeaderHolder(View view) {
            super(view);
            // View ids are resolved by name through MCResource, using the item view's context.
            titleText = (TextView) view.findViewById(MCResource.getInstance(view.getContext()).getViewId("title_text"));
            preImg = (ImageView) view.findViewById(MCResource.getInstance(view.getContext()).getViewId("prew_img"));
        }

    }

}
