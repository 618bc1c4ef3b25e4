package com.brasanix.discuz.base.task;

/**
 * What a request task reports to its caller, both on the UI thread.
 */
public interface BaseRequestCallback<T> {
	/**
	 * Called before the request starts; onPostExecute follows with its result.
	 */
	void onPreExecute();

	void onPostExecute(T result);
}
