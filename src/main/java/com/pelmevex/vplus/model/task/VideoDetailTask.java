/*
 * Fetches a video's details by passing the RequestVideo to the inherited video service's
 * queryVideoById and returning its BaseResult of VideoDetailModel.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoDetailModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoDetailTask extends BaseVideoTask<RequestVideo, Void, BaseResult<VideoDetailModel>>{

	public VideoDetailTask(Context pContext,
			TaskDelegate<BaseResult<VideoDetailModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VideoDetailModel> doInBackground(
			RequestVideo... params) {
		// Only params[0] is read; an empty params array throws ArrayIndexOutOfBoundsException.
		return this.videoService.queryVideoById(params[0]);
	}

}
