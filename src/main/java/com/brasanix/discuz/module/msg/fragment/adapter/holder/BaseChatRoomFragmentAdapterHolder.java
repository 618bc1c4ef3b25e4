/*
 * Looks up, once per inflated chat row, the views that both sides share, resolving each id by name
 * through MCResource. Both the own and the peer layouts therefore need these names. Each side's
 * subclass adds its own extra views after calling this constructor.
 */
package com.brasanix.discuz.module.msg.fragment.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.lowest.base.utils.MCResource;

/**
 * A chat row: time, and the text, picture or voice in the content box.
 */
public abstract class BaseChatRoomFragmentAdapterHolder {

	private TextView timeText;
	private View contentBox;
	private TextView contentText;
	private ImageView contentImg;
	private ImageView contentAudio;

	/**
	 * It is protected, so only the two side holders build it, each right after inflating its own
	 * layout.
	 */
	protected BaseChatRoomFragmentAdapterHolder(View row, MCResource resource) {
		timeText = (TextView) row.findViewById(resource.getViewId("chat_time_text"));
		contentBox = row.findViewById(resource.getViewId("chat_content_box"));
		contentText = (TextView) row.findViewById(resource.getViewId("chat_content_text"));
		contentImg = (ImageView) row.findViewById(resource.getViewId("chat_content_img"));
		contentAudio = (ImageView) row.findViewById(resource.getViewId("chat_content_audio"));
	}

	public TextView getTimeText() {
		return timeText;
	}

	public View getContentBox() {
		return contentBox;
	}

	public TextView getContentText() {
		return contentText;
	}

	public ImageView getContentImg() {
		return contentImg;
	}

	public ImageView getContentAudio() {
		return contentAudio;
	}
}
