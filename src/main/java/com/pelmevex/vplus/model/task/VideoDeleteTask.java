/*
 * Deletes a video by forwarding the first RequestVideo to the inherited video service and
 * returning the service's wildcard-typed BaseResult without inspecting it.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoDeleteTask extends
		BaseVideoTask<RequestVideo, Void, BaseResult<?>> {

	public VideoDeleteTask(Context pContext,
			TaskDelegate<BaseResult<?>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<?> doInBackground(RequestVideo... params) {
		return videoService.deleteVideo(params[0]);
	}

}
