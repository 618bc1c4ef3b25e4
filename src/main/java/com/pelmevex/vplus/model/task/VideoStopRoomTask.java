/*
 * Stops a video room by forwarding the caller's RequestVideo to the inherited video service's
 * stopVideoRoom and returning its BaseResult with a VideoModel payload.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoStopRoomTask extends BaseVideoTask<RequestVideo, Void, BaseResult<VideoModel>>{

	public VideoStopRoomTask(Context pContext,
			TaskDelegate<BaseResult<VideoModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VideoModel> doInBackground(RequestVideo... params) {
		// Needs at least one request; only the first is used.
		return this.videoService.stopVideoRoom(params[0]);
	}

}
