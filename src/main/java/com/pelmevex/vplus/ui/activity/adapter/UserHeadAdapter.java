/*
 * Supplies chat-user avatar views to BaseVPGalleryAdapter by filling in its hooks. inflatView and
 * initViews build an item and keep its head image in a SimpleHolder, initViewsData wires the
 * click, and loadItemImg loads the avatar and fades it in. addItem builds a standalone item and
 * sets the holder as its tag, which loadItemImg needs in order to find the image view.
 * isNeedRemove treats two entries with the same userId as the same user. The click callback is
 * attached afterwards through setClickListener and may be null.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * @功能说明: 视频播放页的访问用户列表适配
 */
public class UserHeadAdapter extends BaseVPGalleryAdapter<ChatUserModel, SimpleHolder> {

    private OnHeadClickListener clickListener;
    private Animation itemAnimation;
    /**
     * This is the item width in pixels, read from a dimension resource and later cast to int for
     * the avatar image options.
     */
    private float headWidth;
    public String TAG = "UserHeadAdapter" ;

    public UserHeadAdapter(Context context, List<ChatUserModel> dataList){
        super(context, dataList);
        headWidth = context.getResources().getDimensionPixelSize(resource.getDimenId("vp_video_play_head_item_width"));
        MCLogUtil.e(TAG, "========headWidth================"+headWidth);
        // A single alpha animation from invisible to opaque over 500 ms is shared by every avatar
        // that finishes loading.
        itemAnimation = new AlphaAnimation(0f, 1f);
        itemAnimation.setDuration(500);
    }

    @Override
    protected View inflatView(LayoutInflater inflater) {
        return inflater.inflate(resource.getLayoutId("vp_widget_userhead_item"), null);
    }

    @Override
    protected void initViews(View convertView, SimpleHolder holder) {
        holder.headImg = (ImageView) convertView.findViewById(resource.getViewId("head_img"));
    }

    @Override
    protected SimpleHolder createHolder() {
        return new SimpleHolder();
    }

    @Override
    protected void initViewsData(final View convertView, SimpleHolder holder,
                                 final ChatUserModel data, final int position) {

        // Position and data are captured when the item is bound, but clickListener is read at
        // click time, so a listener set later still receives clicks.
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(convertView, position, data);
                }
            }
        });
    }

    @Override
    public View addItem(ChatUserModel d) {
        SimpleHolder holder = new SimpleHolder();
        View item = inflatView(inflater);
        initViews(item, holder);
        // Items built here are always bound with position 0, so their clicks report position 0.
        initViewsData(item, holder, d, 0);
        // The tag must be set, because loadItemImg skips any view whose tag is not a SimpleHolder.
        item.setTag(holder);
        return item;
    }

    @Override
    public boolean isNeedRemove(ChatUserModel dUsing, ChatUserModel dNeedRemove) {
        // A matching user id always counts as the same entry; otherwise the base class decides.
        if(dUsing.userId == dNeedRemove.userId){
            return true ;
        }
        return super.isNeedRemove(dUsing, dNeedRemove);
    }

    @Override
    public void loadItemImg(View v, ChatUserModel d, int position) {
        super.loadItemImg(v, d, position);
        // Nothing is loaded when the data is null or the view has no SimpleHolder tag.
        if(d != null && v.getTag() != null && v.getTag() instanceof SimpleHolder){
            SimpleHolder holder = (SimpleHolder) v.getTag();
            ImageLoader.getInstance().displayImage(d.icon, holder.headImg,
                    VPImageStyleUtils.getHeadIconOptions((int) headWidth),
                    new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // Once the bitmap arrives, the shared fade-in is attached to the view and
                    // started.
                    view.setAnimation(itemAnimation);
                    itemAnimation.start();
                }
            });
        }
    }

    public interface OnHeadClickListener{
        void onItemClick(View v, int position, ChatUserModel data);
    }

    public OnHeadClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnHeadClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
