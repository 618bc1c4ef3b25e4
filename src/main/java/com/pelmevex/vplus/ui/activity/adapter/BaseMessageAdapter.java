/*
 * Shared base for chat message adapters that bind ChatMessageModel rows into SimpleHolder. It
 * holds a head-click listener and a video id that subclasses read while binding.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;

import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;

import java.util.List;

public abstract class BaseMessageAdapter extends BaseListAdapter<ChatMessageModel, SimpleHolder>{
	
	/**
	 * May be null, so subclasses check it before calling.
	 */
	protected UserHeadAdapter.OnHeadClickListener clickListener;
	
	/**
	 * Stays 0 until setVideoId is called.
	 */
	protected long videoId;

	public BaseMessageAdapter(Context context, List<ChatMessageModel> dataList) {
		super(context, dataList);
	}


	public UserHeadAdapter.OnHeadClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(UserHeadAdapter.OnHeadClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}
}
