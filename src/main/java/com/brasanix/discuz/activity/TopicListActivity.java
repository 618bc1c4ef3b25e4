/*
 * Shows the first load of a board's topics and builds its publish menu from the same response.
 * onCreate reads the extras, wires the publish button and starts one background fetch. showTopics
 * then fills the list and the menu. Menu clicks go to DZPublishDispathcHelper with the board and
 * the classify types collected here.
 */
package com.brasanix.discuz.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.activity.view.MCPopupListView;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.ClassifyTypeModel;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.TopicListModel;
import com.brasanix.discuz.android.model.TopicModel;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.base.helper.DZPublishDispathcHelper;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.module.topic.list.fragment.adapter.TopicListCircleFragmentAdapter;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A board's topic list (extras boardId, boardName, componentModel), drawn by
 * TopicListCircleFragmentAdapter; the publish button opens the board's publish menu.
 */
public class TopicListActivity extends Activity {

	private MCResource resource;
	private long boardId;
	private String boardName;
	private ConfigComponentModel componentModel;
	private ListView listView;
	private MCPopupListView publishMenu;
	/**
	 * The same list object is handed to every menu click, so types added by showTopics are visible
	 * to clicks made afterwards.
	 */
	private List<ClassifyTypeModel> classifyList = new ArrayList<ClassifyTypeModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCResource.getInstance(this);
		boardId = getIntent().getLongExtra("boardId", 0);
		boardName = getIntent().getStringExtra("boardName");
		componentModel = (ConfigComponentModel) getIntent().getSerializableExtra("componentModel");
		// Without the extra, a default model is used so the adapter always gets a non-null one.
		if (componentModel == null) {
			componentModel = new ConfigComponentModel();
		}
		setContentView(resource.getLayoutId("topic_list_fragment"));
		((TextView) findViewById(resource.getViewId("topic_list_title"))).setText(boardName);
		listView = (ListView) findViewById(resource.getViewId("topic_list"));
		publishMenu = (MCPopupListView) findViewById(resource.getViewId("topic_publish_menu"));
		publishMenu.setPopupListDelegate(new MCPopupListView.PopupListDelegate() {
			public void onItemClick(MCPopupListView.PopupModel model) {
				DZPublishDispathcHelper.onPublishPopMenuClick(TopicListActivity.this, model, boardId, boardName, classifyList);
			}
		});
		findViewById(resource.getViewId("topic_publish_btn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The menu toggles only when LoginHelper.doInterceptor returns true; otherwise
				// nothing here changes.
				if (LoginHelper.doInterceptor(TopicListActivity.this, null, null)) {
					publishMenu.setVisibility(publishMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			}
		});
		new AsyncTask<Void, Void, BaseResultModel<TopicListModel>>() {
			protected BaseResultModel<TopicListModel> doInBackground(Void... params) {
				// Fetched once per onCreate; this screen has no paging or refresh.
				return new PostsServiceImpl(TopicListActivity.this).getTopicList(boardId, 0, 1);
			}

			protected void onPostExecute(BaseResultModel<TopicListModel> result) {
				if (result.getRs() == 1) {
					showTopics(result.getData());
				} else {
					MCToastUtils.toast(TopicListActivity.this, result.getErrorInfo());
				}
			}
		}.execute();
	}

	private void showTopics(TopicListModel data) {
		List<TopicModel> topics = new ArrayList<TopicModel>();
		// Announcements go first, then ordinary topics. Only the announcement list is checked for
		// null or empty.
		if (!MCListUtils.isEmpty(data.getAnnoList())) {
			topics.addAll(data.getAnnoList());
		}
		topics.addAll(data.getList());
		// The last argument is a tag built from the board, for example "topiclist12" for board 12.
		listView.setAdapter(new TopicListCircleFragmentAdapter(this, topics, componentModel, "topiclist" + boardId));
		List<MCPopupListView.PopupModel> menu = new ArrayList<MCPopupListView.PopupModel>();
		// Two fixed items, normal and vote, with id 0, then one item per classify type carrying
		// that type's id and name.
		menu.add(new MCPopupListView.PopupModel("normal", 0, resource.getString("mc_forum_publish_normal")));
		menu.add(new MCPopupListView.PopupModel("vote", 0, resource.getString("mc_forum_publish_vote")));
		if (!MCListUtils.isEmpty(data.getClassifyList())) {
			// Appended rather than replaced; showTopics runs once per onCreate, so no duplicate
			// types build up.
			classifyList.addAll(data.getClassifyList());
			for (ClassifyTypeModel classify : classifyList) {
				menu.add(new MCPopupListView.PopupModel("classify", classify.getClassifiedId(), classify.getClassifiedName()));
			}
		}
		publishMenu.setPopupModels(menu);
	}
}
