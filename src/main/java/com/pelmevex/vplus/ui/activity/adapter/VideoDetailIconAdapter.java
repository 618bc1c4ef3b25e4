/*
 * Gallery adapter that shows preview images in the video detail screen. initViews sizes each image
 * to the stored video height, with a width of that height times RATIO_VIDEO. setVideoHeight
 * therefore has to be called before items are built, because the height defaults to 0. loadItemImg
 * later displays the model's url through the holder stored as the view's tag.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.model.VideoDetailImgModel;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoDetailIconAdapter extends BaseVPGalleryAdapter<VideoDetailImgModel, SimpleHolder> {
    private int videoHeight;

    public VideoDetailIconAdapter(Context context, List<VideoDetailImgModel> dataList) {
        super(context, dataList);
    }

    @Override
    protected View inflatView(LayoutInflater inflater) {
        return inflater.inflate(resource.getLayoutId("activity_video_play_icon_item"), null);
    }

    @Override
    protected void initViews(View convertView, SimpleHolder holder) {
        holder.preImg = (ImageView) convertView.findViewById(resource.getViewId("item_img"));
        ViewGroup.LayoutParams lps = holder.preImg.getLayoutParams();
        lps.height = videoHeight;
        // The product is truncated to int by the cast, so the width never rounds up.
        lps.width = (int) (videoHeight * VPModelConstant.RATIO_VIDEO);
        holder.preImg.setLayoutParams(lps);
    }

    @Override
    protected SimpleHolder createHolder() {
        return new SimpleHolder();
    }

    @Override
    protected void initViewsData(View convertView, SimpleHolder holder,
                                 VideoDetailImgModel data, int position) {

    }
    @Override
    public void loadItemImg(View v, VideoDetailImgModel d, int position) {
        super.loadItemImg(v, d, position);
        if(d != null  && v.getTag() != null && v.getTag() instanceof SimpleHolder){
            SimpleHolder holder = (SimpleHolder) v.getTag();
            // No display options are passed, so the image loader's defaults apply.
            ImageLoader.getInstance().displayImage(d.url, holder.preImg);
        }
    }
    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
