/*
 * Joins a chat room by forwarding the RequestVideo to the inherited video service's joinChatRoom,
 * returning its BaseResult typed with a VideoModel.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoJoinRoomTask extends BaseVideoTask<RequestVideo, Void, BaseResult<VideoModel>>{

	public VideoJoinRoomTask(Context pContext,
			TaskDelegate<BaseResult<VideoModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VideoModel> doInBackground(RequestVideo... params) {
		// Extra requests after the first are ignored.
		return this.videoService.joinChatRoom(params[0]);
	}

}
