/*
 * Adds praise to a video by sending the RequestVideo to the video service inherited from
 * BaseVideoTask, returning its wildcard-typed BaseResult unchanged.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoAddPraiseTask extends BaseVideoTask<RequestVideo, Void, BaseResult<?>>{

	public VideoAddPraiseTask(Context pContext,
			TaskDelegate<BaseResult<?>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<?> doInBackground(RequestVideo... params) {
		// Extra requests beyond params[0] are ignored.
		return videoService.addPraise(params[0]);
	}

}
