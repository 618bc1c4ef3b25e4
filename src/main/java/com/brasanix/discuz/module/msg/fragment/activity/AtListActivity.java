/*
 * Lets PopComponentActivity build the screen with an empty fragment, then adds its own ListView to
 * the content_layout box and starts a background request. The request goes to the action from
 * getAction(), and a TypeToken parses the answer into a list of string maps. On success each map
 * becomes one "userName: content" row added to an ArrayAdapter; on failure the server's error text
 * is shown as a toast. Subclasses override only getAction and getTitleName.
 */
package com.brasanix.discuz.module.msg.fragment.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.activity.PopComponentActivity;
import com.brasanix.discuz.android.api.BaseDiscuzApiRequester;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.lowest.base.utils.MCToastUtils;
import com.google.gson.reflect.TypeToken;

/**
 * The posts that @ the signed-in user, from the forum server: one row each, "name: content".
 * CommentListActivity and FriendListActivity show their own list the same way.
 */
public class AtListActivity extends PopComponentActivity {

	private ArrayAdapter<String> adapter;

	/** the forum server's action */
	protected String getAction() {
		return "message/atlist";
	}

	protected String getTitleName() {
		return "mc_forum_at_me";
	}

	/** the top bar and back come from PopComponentActivity; the list goes into its content box */
	@Override
	protected Fragment initContentFragment() {
		return new Fragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(resource.getViewId("title_text"))).setText(resource.getString(getTitleName()));
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		((ViewGroup) findViewById(resource.getViewId("content_layout"))).addView(listView);
		new RequestTask().execute();
	}

	private class RequestTask extends AsyncTask<Void, Void, BaseResultModel<List<Map<String, String>>>> {
		@Override
		protected BaseResultModel<List<Map<String, String>>> doInBackground(Void... params) {
			// The anonymous TypeToken subclass keeps the full generic type List<Map<String,
			// String>> at runtime, so Gson builds maps rather than a raw list.
			return BaseDiscuzApiRequester.request(getApplicationContext(), getAction(), null,
					new TypeToken<List<Map<String, String>>>() {}.getType());
		}

		@Override
		protected void onPostExecute(BaseResultModel<List<Map<String, String>>> result) {
			// rs 1 means success. A success with no data is handled like an error and shows
			// whatever errorInfo holds.
			if (result.getRs() != 1 || result.getData() == null) {
				MCToastUtils.toast(getApplicationContext(), result.getErrorInfo());
				return;
			}
			for (Map<String, String> item : result.getData()) {
				// A key missing from an item prints as "null", e.g. {content=hi} gives the row
				// "null: hi".
				adapter.add(item.get("userName") + ": " + item.get("content"));
			}
		}
	}
}
