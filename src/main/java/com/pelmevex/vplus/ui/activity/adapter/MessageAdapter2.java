/*
 * Renders chat messages as bubble rows with an avatar, name and text, and shows join notices as a
 * single name line with a different background. Each row's itemBox carries its message as a tag.
 * Its visibility follows the message's animationEnd flag, and startAnimation fades it out on
 * request. Avatar clicks build a ChatUserModel from the message and pass it to the head-click
 * listener with position 0.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.pelmevex.vplus.ui.widget.VPRoundPreView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class MessageAdapter2 extends BaseMessageAdapter{

	public String TAG = "MessageAdapter2";
	
	public MessageAdapter2(Context context,
			List<ChatMessageModel> messageList) {
		super(context, messageList);
	}

	@Override
	protected View inflatView(LayoutInflater inflater) {
		return inflater.inflate(resource.getLayoutId("vp_widget_chat_list_item2"), null);
	}

	@Override
	protected void initViews(View itemView, SimpleHolder holder) {
		holder.preView = (VPRoundPreView) itemView.findViewById(resource.getViewId("head_img"));
		holder.nameText = (TextView) itemView.findViewById(resource.getViewId("user_name_text"));
		holder.descText = (TextView) itemView.findViewById(resource.getViewId("message_text"));
		holder.itemBox = itemView.findViewById(resource.getViewId("item_layout"));
	}

	@Override
	protected SimpleHolder createHolder() {
		return new SimpleHolder();
	}
	
	@Override
	public boolean isUsedHolder() {
		return super.isUsedHolder();
	}

	@Override
	protected void initViewsData(View itemView, final SimpleHolder holder,
			final ChatMessageModel data, int position) {
		// Any running or fill-after fade is cleared first because a recycled itemBox may still
		// carry one from startAnimation.
		holder.itemBox.setTag(data);
        holder.itemBox.clearAnimation();
		
		// Rows whose message is marked animationEnd are bound invisible but keep their space; all
		// others are visible.
		if(!data.animationEnd){
		    	holder.itemBox.setVisibility(View.VISIBLE);
	    } else {
	    		holder.itemBox.setVisibility(View.INVISIBLE);
	    }
				
		// Join notices hide the avatar and the text, and join name and content with no separator.
		if (data.command == ChatMessageModel.MessageCommand.JOIN) {
			holder.itemBox.setBackgroundDrawable(resource.getDrawable("chat_room_item_join_bg_style2"));
			holder.preView.setVisibility(View.GONE);
			holder.descText.setVisibility(View.GONE);
			holder.nameText.setText(data.name + data.content);
			holder.nameText.setTextColor(resource.getColor("video_detail_name_color"));

		} else {
			holder.itemBox.setBackgroundDrawable(resource.getDrawable("chat_room_item_bg_style2"));
			holder.preView.setVisibility(View.VISIBLE);
			// Gives the avatar view the sender's id together with this adapter's video id.
			holder.preView.setVideoId(data.userId, getVideoId());
			holder.descText.setVisibility(View.VISIBLE);
			holder.descText.setText(data.content);
			
			holder.nameText.setText(data.name);
			if(data.isRecord == 1){
				holder.nameText.setTextColor(resource.getColor("video_detail_chat_live_name_color"));
			} else {
				holder.nameText.setTextColor(resource.getColor("video_detail_chat_color"));
			}
			
			// The avatar is cleared first so a recycled row does not show the previous user's
			// picture while loading; the loaded bitmap is also handed to setBitmap.
			holder.preView.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(data.icon,
					holder.preView,
					new SimpleImageLoadingListener(){

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							holder.preView.setBitmap(loadedImage);
						}
						
		        	});
			
			
			// A new listener is set on each bind and captures this row's data, so a recycled view
			// reports the current sender.
			holder.preView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					ChatUserModel user = new ChatUserModel();
	        		user.name = data.name;
	        		user.icon = data.icon;
	        		user.userId = data.userId;
	        		
					if(getClickListener() != null){
						getClickListener().onItemClick(v, 0, user);
					}
				}
			});
		}
	}
	
	/**
	 * Fades itemBox from opaque to transparent over 3000 ms and holds the end state. It does not
	 * set animationEnd itself, and a null holder is ignored.
	 */
	public void startAnimation(SimpleHolder holder) {
		if (holder != null) {
	        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);  
	        animation.setDuration(3000);
	        animation.setFillAfter(true);
	        holder.itemBox.startAnimation(animation);
		}	
    }
}
