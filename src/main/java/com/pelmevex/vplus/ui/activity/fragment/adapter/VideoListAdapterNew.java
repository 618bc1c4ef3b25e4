/*
 * Binds videos into full-width cards showing the title, the uploader's name and avatar, an
 * optional location, a viewer count, a praise count and a preview image. The constructor sizes the
 * card from the display width and RATIO_VIDEO_ITEM_NEW. initViews applies that size to the
 * item_layout root, and initViewsData fills the card. Only the top cover button opens the play
 * page, not the whole card.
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
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolderNew;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.List;

public class VideoListAdapterNew extends BaseListAdapter<VideoListModel, SimpleHolderNew>{

    /**
     * Card size in pixels: the full display width, with the height derived from
     * RATIO_VIDEO_ITEM_NEW.
     */
    private int itemImgWidth;
    private int itemImgHeight;
    
    public VideoListAdapterNew(Context context, List<VideoListModel> dataList){
        super(context, dataList);

        this.itemImgWidth = MCPhoneUtil.getDisplayWidth(context);
        // For example, width 1080 and ratio 0.6 give a height of 648, with any fraction truncated
        // by the cast.
        this.itemImgHeight = (int) (itemImgWidth*VPModelConstant.RATIO_VIDEO_ITEM_NEW);
    }

    @Override
    protected View inflatView(LayoutInflater inflater) {
        return inflater.inflate(resource.getLayoutId("fragment_video_list_item_new"), null);
    }

    @Override
    protected void initViews(View convertView, SimpleHolderNew holder) {
        holder.coverBtn=convertView.findViewById(resource.getViewId("top_cover_btn"));
        holder.rootView=convertView.findViewById(resource.getViewId("item_layout"));
        holder.preImg= (ImageView) convertView.findViewById(resource.getViewId("pre_img"));
        holder.videoListTittle=(TextView)convertView.findViewById(resource.getViewId("video_List_tittle"));
        holder.videoListStatusImage=convertView.findViewById(resource.getViewId("video_list_status_image"));
        holder.videoListUserImage= (ImageView) convertView.findViewById(resource.getViewId("video_list_user_image"));
        holder.videoListUserName=(TextView)convertView.findViewById(resource.getViewId("video_list_user_name"));
        holder.videoListLocation=(TextView)convertView.findViewById(resource.getViewId("video_list_location"));
        holder.videoListOnlineIco=(ImageView)convertView.findViewById(resource.getViewId("video_list_online_ico"));
        holder.videoListOnlineNumber=(TextView)convertView.findViewById(resource.getViewId("video_list_online_number"));
        holder.videoListUpvoteNumber=(TextView)convertView.findViewById(resource.getViewId("video_list_upvote_number_text"));
        // The size goes on the item_layout root rather than on the preview, and it reuses that
        // view's inflated params.
        ViewGroup.LayoutParams lps = holder.rootView.getLayoutParams();
        lps.width = itemImgWidth;
        lps.height = itemImgHeight;
        holder.rootView.setLayoutParams(lps);
    }

    @Override
    protected SimpleHolderNew createHolder() {
        return new SimpleHolderNew();
    }

    @Override
    protected void initViewsData(View convertView, SimpleHolderNew holder, final VideoListModel data, final int position) {
        holder.videoListTittle.setText(data.title);
        holder.videoListUserName.setText(data.userNickname);

        // Visibility is set in both branches because views are reused across rows.
        if(TextUtils.isEmpty(data.address)){
            holder.videoListLocation.setVisibility(View.GONE);
        }else{
            holder.videoListLocation.setVisibility(View.VISIBLE);
            holder.videoListLocation.setText(data.address);
        }

        // The online number field shows sumNumber as is, with no clamp on negative values.
        holder.videoListOnlineNumber.setText("" + data.sumNumber);
        // The praise count is shown followed by a single space.
        holder.videoListUpvoteNumber.setText(data.praiseNumber+" ");

        // The background is cleared so only the loaded image or the placeholder from the display
        // options appears.
        holder.preImg.setBackgroundDrawable(null);
        ImageLoader.getInstance().displayImage(data.icon, holder.preImg,
                VPImageStyleUtils.getDefaultListDrawableOptions(resource.getDrawable("list_item_icon3")));

        // The avatar is 34dp square. Its width goes to the head icon options along with a 1dp
        // value.
        ImageSize imgSize = new ImageSize(MCPhoneUtil.dip2px(context, 34), MCPhoneUtil.dip2px(context, 34));
        ImageLoader.getInstance().displayImage(data.userIcon, holder.videoListUserImage,
                VPImageStyleUtils.getHeadIconOptions(imgSize.getWidth(), MCPhoneUtil.dip2px(context, 1)));

        // Only the cover button is clickable. The item is looked up by position when the click
        // happens.
        holder.coverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDispatchHelper.startPlayPage(context, getItem(position));
            }
        });
    }




}
