/*
 * Reads the board, the mode and the classification from the intent, fills the form from a saved
 * draft in normal mode, and publishes on the send button through PostsService on a background
 * task. A successful send marks the topic published, clears the draft and closes the screen.
 * Otherwise the server's error is toasted and the form stays open. onPause checks published and
 * isFinishing, so only a normal topic that is abandoned with some text is saved as the draft.
 */
package com.brasanix.discuz.module.publish.fragment.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.TopicDraftModel;
import com.brasanix.discuz.android.service.PostsService;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.base.helper.DraftHelper;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;

/**
 * Writes a new topic in a board: tempParam 1 a normal topic (its draft is kept when left unsent),
 * 2 a topic of the classification classificationTop_id, 3 a poll (one option a line).
 */
public class PublishTopicActivity extends Activity {

	private MCResource resource;
	private long boardId;
	private String boardName;
	private int tempParam;
	private int classifiedId;
	private EditText titleEdit;
	private EditText contentEdit;
	private EditText pollEdit;
	private boolean published;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCResource.getInstance(this);
		setContentView(resource.getLayoutId("publish_topic_activity"));
		// Missing extras fall back to board 0, mode 1 and classification 0.
		boardId = getIntent().getLongExtra("boardId", 0);
		boardName = getIntent().getStringExtra("boardName");
		tempParam = getIntent().getIntExtra("tempParam", 1);
		classifiedId = getIntent().getIntExtra("classificationTop_id", 0);
		((TextView) findViewById(resource.getViewId("publish_board_text"))).setText(boardName);
		TextView classifyText = (TextView) findViewById(resource.getViewId("publish_classify_text"));
		classifyText.setText(getIntent().getStringExtra("classificationTop_name"));
		// The classification label shows only in mode 2, and the poll box shows only in mode 3.
		classifyText.setVisibility(tempParam == 2 ? View.VISIBLE : View.GONE);
		titleEdit = (EditText) findViewById(resource.getViewId("publish_title_edit"));
		contentEdit = (EditText) findViewById(resource.getViewId("publish_content_edit"));
		pollEdit = (EditText) findViewById(resource.getViewId("publish_poll_edit"));
		pollEdit.setVisibility(tempParam == 3 ? View.VISIBLE : View.GONE);
		// A draft is read only in mode 1, from slot 1.
		TopicDraftModel draft = tempParam == 1 ? DraftHelper.getDraft(this, 1) : null;
		if (draft != null) {
			// The draft's board wins unless it is 0, so a draft is posted to the board it was
			// written for rather than the board in the intent.
			boardId = draft.getBoardId() != 0 ? draft.getBoardId() : boardId;
			titleEdit.setText(draft.getTitle());
			contentEdit.setText(draft.getContent());
		}
		findViewById(resource.getViewId("publish_send_btn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				publish();
			}
		});
	}

	private void publish() {
		final String title = titleEdit.getText().toString();
		final String content = contentEdit.getText().toString();
		// Every mode requires both a title and content; the poll text is not checked.
		if (MCStringUtil.isEmpty(title) || MCStringUtil.isEmpty(content)) {
			MCToastUtils.toastByResName(this, "mc_forum_publish_empty");
			return;
		}
		// Only mode 3 sends poll text; the other modes pass null.
		final String poll = tempParam == 3 ? pollEdit.getText().toString() : null;
		new AsyncTask<Void, Void, BaseResultModel<Object>>() {
			protected BaseResultModel<Object> doInBackground(Void... params) {
				PostsService postsService = new PostsServiceImpl(PublishTopicActivity.this);
				String json = postsService.createTopicJson(boardId, title,
						postsService.createPublishTopicJson(content, "ß", "á", null, null), classifiedId, poll);
				return postsService.publishTopic(json, "new");
			}

			protected void onPostExecute(BaseResultModel<Object> result) {
				// An rs of 1 is taken as success.
				if (result.getRs() == 1) {
					// Set before finish, so the onPause that follows does not save the text just
					// sent as a draft.
					published = true;
					if (tempParam == 1) {
						// Saving null into slot 1 clears the normal-topic draft.
						DraftHelper.saveDraft(PublishTopicActivity.this, 1, null);
					}
					MCToastUtils.toastByResName(PublishTopicActivity.this, "mc_forum_publish_succ");
					finish();
				} else {
					MCToastUtils.toast(PublishTopicActivity.this, result.getErrorInfo());
				}
			}
		}.execute();
	}

	/** a normal topic left unsent is kept as the draft */
	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing keeps the draft untouched while the screen only goes to the background. A
		// title and content that are both empty save nothing.
		if (tempParam == 1 && !published && isFinishing()
				&& !(MCStringUtil.isEmpty(titleEdit.getText().toString()) && MCStringUtil.isEmpty(contentEdit.getText().toString()))) {
			TopicDraftModel draft = new TopicDraftModel();
			draft.setBoardId(boardId);
			draft.setBoardName(boardName);
			draft.setTitle(titleEdit.getText().toString());
			draft.setContent(contentEdit.getText().toString());
			DraftHelper.saveDraft(this, 1, draft);
		}
	}
}
