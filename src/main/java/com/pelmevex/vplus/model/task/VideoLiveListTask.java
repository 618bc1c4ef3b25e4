/*
 * Loads the live video list: the inherited video service receives the caller's RequestVideo, and
 * its BaseResult holding a VideoCollectionModel is returned without change.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoCollectionModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoLiveListTask extends BaseVideoTask<RequestVideo, Void, BaseResult<VideoCollectionModel>>{

	public VideoLiveListTask(Context pContext,
			TaskDelegate<BaseResult<VideoCollectionModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VideoCollectionModel> doInBackground(
			RequestVideo... params) {
		// Only params[0] is used; executing with no argument throws
		// ArrayIndexOutOfBoundsException.
		return videoService.liveVideoList(params[0]);
	}

}
