/*
 * Loads a DZ live list: the single RequestVideo is forwarded to the inherited video service, whose
 * BaseResult of DZVideoListModel becomes the task's result.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.DZVideoListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoDZLiveListTask extends BaseVideoTask<RequestVideo, Void, BaseResult<DZVideoListModel>>{

	
	public VideoDZLiveListTask(Context pContext, TaskDelegate<BaseResult<DZVideoListModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<DZVideoListModel> doInBackground(
			RequestVideo... params) {
		// Running without a request fails at params[0] with ArrayIndexOutOfBoundsException.
		return this.videoService.dzLiveList(params[0]);
	}

}
