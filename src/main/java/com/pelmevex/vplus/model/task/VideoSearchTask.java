/*
 * Searches videos through the inherited video service's queryVideoListByKW, returning a
 * BaseResultPage of VideoListModel built from the caller's RequestVideo.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoSearchTask extends BaseVideoTask<RequestVideo, Void, BaseResultPage<VideoListModel>>{

	
	public VideoSearchTask(Context pContext,
			TaskDelegate<BaseResultPage<VideoListModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResultPage<VideoListModel> doInBackground(
			RequestVideo... params) {
		// Only params[0] reaches the service; any further requests are ignored.
		return this.videoService.queryVideoListByKW(params[0]);
	}

}
