/*
 * Leaves a chat room through the inherited video service's quitChatRoom, returning that service's
 * BaseResult with a VideoModel payload unchanged.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoQuitRoomTask extends BaseVideoTask<RequestVideo, Void, BaseResult<VideoModel>> {

	public VideoQuitRoomTask(Context pContext,
			TaskDelegate<BaseResult<VideoModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VideoModel> doInBackground(RequestVideo... params) {
		// Reads params[0] alone; further requests are ignored.
		return this.videoService.quitChatRoom(params[0]);
	}

}
