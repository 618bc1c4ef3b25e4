/*
 * Requests share data from the inherited video service, returning its BaseResult of VPShareModel.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VPShareModel;

public class VideoShareTask extends BaseVideoTask<Void, Void, BaseResult<VPShareModel>>{

	public VideoShareTask(Context pContext,
			TaskDelegate<BaseResult<VPShareModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VPShareModel> doInBackground(Void... params) {
		// createShare always receives null, so any Void arguments passed to the task are ignored.
		return this.videoService.createShare(null);
	}

}
