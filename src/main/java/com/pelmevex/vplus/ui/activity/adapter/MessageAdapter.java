/*
 * Renders each chat message as one line of "name: content" with the name part colored and
 * clickable. A click builds a ChatUserModel from the message and passes it to the head-click
 * listener with position 0. The name color depends only on whether isRecord is 1.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.pelmevex.vplus.utils.MCColorUtil;

import java.util.List;

public class MessageAdapter extends BaseMessageAdapter{
	
	public String TAG = "MessageAdapter";

	public MessageAdapter(Context context,
			List<ChatMessageModel> messageList) {
		super(context, messageList);
	}

	@Override
	protected View inflatView(LayoutInflater inflater) {
		return inflater.inflate(resource.getLayoutId("vp_widget_chat_list_item"), null);
	}

	@Override
	protected void initViews(View itemView, SimpleHolder holder) {
		holder.titleText = (TextView) itemView.findViewById(resource.getViewId("message_text"));
	}

	@Override
	protected SimpleHolder createHolder() {
		return new SimpleHolder();
	}

	@Override
	protected void initViewsData(View itemView, SimpleHolder holder,
			ChatMessageModel data, int position) {
		
		// This plain text is replaced by the styled text that setTextViewPart sets below.
		holder.titleText.setText(data.name+":"+data.content);
		// The span end passed is the length of "name: " minus one; for a name of Ann that string
		// has length 5, giving an end of 4.
		String userName = data.name + ": ";
		if(data.isRecord == 1){
			int color = resource.getColor("video_detail_chat_live_name_color");
			MCColorUtil.setTextViewPart(holder.titleText, userName  + data.content, 0,  userName.length()-1, 
					color, new MyClickSpan(data));
		} else {
			int color = resource.getColor("video_detail_chat_looker_name_color");
			MCColorUtil.setTextViewPart(holder.titleText, userName  + data.content, 0, userName.length()-1, 
					color, new MyClickSpan(data));
		}
	}

	
	/**
	 * Keeps the message so a click can report its sender's name, icon and id.
	 */
	class MyClickSpan extends ClickableSpan{
         private ChatMessageModel data;  
         public MyClickSpan(ChatMessageModel data) {  
             super();  
             this.data = data;  
         }  
         @Override  
         public void onClick(View widget) {  
        	// Clicks do nothing while no listener is set.
        	if(getClickListener() != null){
        		ChatUserModel user = new ChatUserModel();
        		user.name = data.name;
        		user.icon = data.icon;
        		user.userId = data.userId;
				getClickListener().onItemClick(widget, 0, user);
			}
         }  
         /**
          * The empty override stops ClickableSpan's default link color and underline, leaving the
          * color set by setTextViewPart.
          */
         @Override  
         public void updateDrawState(TextPaint ds) {
         }
     }   
}
