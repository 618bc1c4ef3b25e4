/*
 * Wraps PostsServiceImpl.support in an AsyncTask. The callback's onPreExecute runs on the UI
 * thread before the request, the network call runs on a background thread, and the server's answer
 * goes to the callback's onPostExecute back on the UI thread. All inputs are fixed at
 * construction, and an AsyncTask runs only once, so a new task is needed for each praise.
 */
package com.brasanix.discuz.base.task;

import android.content.Context;
import android.os.AsyncTask;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;

/**
 * Praises a topic (or one of its posts) in the background; the callback hears the server's answer.
 */
public class SupportAsyncTask extends AsyncTask<Void, Void, BaseResultModel<Object>> {

	private Context context;
	private long topicId;
	private long postsId;
	private String type;
	private BaseRequestCallback<BaseResultModel<Object>> callback;

	public SupportAsyncTask(Context context, long topicId, long postsId, String type,
			BaseRequestCallback<BaseResultModel<Object>> callback) {
		this.context = context;
		this.topicId = topicId;
		this.postsId = postsId;
		this.type = type;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onPreExecute();
	}

	@Override
	protected BaseResultModel<Object> doInBackground(Void... params) {
		return new PostsServiceImpl(context).support(topicId, postsId, type);
	}

	@Override
	protected void onPostExecute(BaseResultModel<Object> result) {
		callback.onPostExecute(result);
	}
}
