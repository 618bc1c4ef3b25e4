/*
 * Creates a video room by passing the caller's RequestVideo to the inherited video service and
 * returns the service's BaseResult, typed with a VideoModel payload.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoCreateRoomTask extends BaseVideoTask<RequestVideo, Void, BaseResult<VideoModel>>{

	public VideoCreateRoomTask(Context pContext,
			TaskDelegate<BaseResult<VideoModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VideoModel> doInBackground(RequestVideo... params) {
		// Needs at least one request; only the first is sent.
		return this.videoService.createVideoRoom(params[0]);
	}

}
