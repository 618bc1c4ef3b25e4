/*
 * Loads reports: the RequestVideo goes to the inherited video service's queryReportList, and its
 * BaseResultPage of VideoReportListModel is returned, unlike the single BaseResult of the create
 * task.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoReportListTask extends BaseVideoTask<RequestVideo, Void, BaseResultPage<VideoReportListModel>>{

	public VideoReportListTask(Context pContext,
			TaskDelegate<BaseResultPage<VideoReportListModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResultPage<VideoReportListModel> doInBackground(
			RequestVideo... params) {
		// Only params[0] is used.
		return this.videoService.queryReportList(params[0]);
	}

}
