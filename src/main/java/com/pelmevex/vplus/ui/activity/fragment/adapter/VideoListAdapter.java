/*
 * Binds videos into feed rows showing the title, the uploader's nickname, an optional address, a
 * viewer count, a preview image and a round head icon. The constructor computes the preview size
 * once from the screen width minus 16dp, with the height following RATIO_VIDEO_ITEM. initViews
 * applies that size to each new row, and initViewsData fills the row's content and makes a click
 * open the play page.
 */
package com.pelmevex.vplus.ui.activity.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.ui.activity.adapter.BaseListAdapter;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class VideoListAdapter extends BaseListAdapter<VideoListModel, SimpleHolder>{

    /**
     * Preview width and height in pixels, fixed at construction and applied to every row's
     * preview.
     */
    private int itemImgWidth;
    private int itemImgHeight;

    /**
     * Template whose "{0}" is replaced by the viewer count.
     */
    private String scanBaseStr = null;

    public VideoListAdapter(Context context, List<VideoListModel> dataList){
        super(context, dataList);
        scanBaseStr = resource.getString("vp_video_list_scan_num");

        int screenWidth = MCPhoneUtil.getDisplayWidth(context);
        // This leaves an 8dp margin on each side of the preview.
        this.itemImgWidth = screenWidth - 2 * MCPhoneUtil.dip2px(context, 8);
        // The height is the width times the ratio, truncated. For example, width 1064 and ratio
        // 0.5 give 532.
        this.itemImgHeight = (int) (itemImgWidth *VPModelConstant.RATIO_VIDEO_ITEM);
    }

    @Override
    protected View inflatView(LayoutInflater inflater) {
        return inflater.inflate(resource.getLayoutId("fragment_video_list_item"), null);
    }

    @Override
    protected void initViews(View convertView, SimpleHolder holder) {
        holder.titleText = (TextView) convertView.findViewById(resource.getViewId("title_text"));
        holder.preImg = (ImageView) convertView.findViewById(resource.getViewId("pre_img"));
        holder.headImg = (ImageView) convertView.findViewById(resource.getViewId("head_img"));
        holder.nameText = (TextView) convertView.findViewById(resource.getViewId("name_text"));
        holder.addressText = (TextView) convertView.findViewById(resource.getViewId("address_text"));
        holder.scanText = (TextView) convertView.findViewById(resource.getViewId("scan_text"));

        // This reuses the params inflated from the layout, so pre_img must carry layout params
        // there.
        ViewGroup.LayoutParams lps = holder.preImg.getLayoutParams();
        lps.width = itemImgWidth;
        lps.height = itemImgHeight;
        holder.preImg.setLayoutParams(lps);
    }

    @Override
    protected SimpleHolder createHolder() {
        return new SimpleHolder();
    }

    @Override
    protected void initViewsData(View convertView, SimpleHolder holder, final VideoListModel data, final int position) {
        holder.titleText.setText(data.title);
        holder.nameText.setText(data.userNickname);

        // Both branches set visibility because row views are reused, and a hidden address would
        // otherwise stay hidden for a later row that has one.
        if(TextUtils.isEmpty(data.address)){
            holder.addressText.setVisibility(View.GONE);
        }else{
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(data.address);
        }

        // A negative onlineNumber is shown as 0. For example, -3 becomes "0".
        holder.scanText.setText(scanBaseStr.replace("{0}", "" + (data.onlineNumber<0?0:data.onlineNumber)));

        // The placeholder is set first, so a reused row does not show the previous video's image
        // while the new one loads.
        holder.preImg.setImageDrawable(resource.getDrawable("list_item_icon3"));
        ImageLoader.getInstance().displayImage(data.icon, holder.preImg);

        // This builds a 25dp square, but only its width is passed to the head icon options.
        ImageSize imgSize = new ImageSize(MCPhoneUtil.dip2px(context,25), MCPhoneUtil.dip2px(context, 25));
        ImageLoader.getInstance().displayImage(data.userIcon, holder.headImg,
                VPImageStyleUtils.getHeadIconOptions(imgSize.getWidth()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched by position at click time.
                ActivityDispatchHelper.startPlayPage(context, getItem(position));
            }
        });
    }
}
