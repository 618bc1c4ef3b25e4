/*
 * Shows a user's name and topics from one background request keyed by the userId extra. On failure
 * it only shows the error text, and the layout stays empty.
 */
package com.brasanix.discuz.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.TopicListModel;
import com.brasanix.discuz.android.model.TopicModel;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.module.topic.list.fragment.adapter.TopicListCircleFragmentAdapter;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.ArrayList;

/**
 * A user's home (extra userId): the user's name and topics.
 */
public class UserHomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final MCResource resource = MCResource.getInstance(this);
		// A missing extra gives 0, which is still sent as the user id.
		final long userId = getIntent().getLongExtra("userId", 0);
		setContentView(resource.getLayoutId("user_home_other_fragment"));
		new AsyncTask<Void, Void, BaseResultModel<TopicListModel>>() {
			protected BaseResultModel<TopicListModel> doInBackground(Void... params) {
				// 0 goes in the board slot and the user id in the slot that TopicListActivity sets
				// to 0.
				return new PostsServiceImpl(UserHomeActivity.this).getTopicList(0, userId, 1);
			}

			protected void onPostExecute(BaseResultModel<TopicListModel> result) {
				// The early return leaves the name and list views untouched.
				if (result.getRs() != 1) {
					MCToastUtils.toast(UserHomeActivity.this, result.getErrorInfo());
					return;
				}
				((TextView) findViewById(resource.getViewId("user_name_text"))).setText(result.getData().getUserName());
				((ListView) findViewById(resource.getViewId("user_topic_list"))).setAdapter(new TopicListCircleFragmentAdapter(
						UserHomeActivity.this, new ArrayList<TopicModel>(result.getData().getList()), new ConfigComponentModel(), "userhome"));
			}
		}.execute();
	}
}
