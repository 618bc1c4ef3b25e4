/*
 * Submits a new report through the inherited video service; the result is typed as a BaseResult of
 * VideoReportListModel, the same model the report list task uses.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoReportCreateTask extends BaseVideoTask<RequestVideo, Void, BaseResult<VideoReportListModel>>{

	public VideoReportCreateTask(Context pContext,
			TaskDelegate<BaseResult<VideoReportListModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<VideoReportListModel> doInBackground(
			RequestVideo... params) {
		// Only params[0] is sent; an empty params array throws.
		return this.videoService.createReport(params[0]);
	}

}
