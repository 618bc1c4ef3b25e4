/*
 * Queries the users in a chat room by sending the RequestVideo to the inherited video service and
 * returning its BaseResult of ChatUsersCollectionModel.
 */
package com.pelmevex.vplus.model.task;

import android.content.Context;

import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.ChatUsersCollectionModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

public class VideoQueryRoomUsersTask extends BaseVideoTask<RequestVideo, Void, BaseResult<ChatUsersCollectionModel>> {

	public VideoQueryRoomUsersTask(Context pContext,
			TaskDelegate<BaseResult<ChatUsersCollectionModel>> pTaskDelegate) {
		super(pContext, pTaskDelegate);
	}

	@Override
	protected BaseResult<ChatUsersCollectionModel> doInBackground(RequestVideo... params) {
		// Only the first request is sent; calling with none throws ArrayIndexOutOfBoundsException
		// before any service call.
		return this.videoService.queryChatRoomUsers(params[0]);
	}

}
