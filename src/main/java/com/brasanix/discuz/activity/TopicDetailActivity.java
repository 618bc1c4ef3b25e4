/*
 * Shows one topic and one page of its replies. The query comes from boardId, topicId, page,
 * authorId and showState. Each menu action changes those fields and calls loadDetail again, which
 * fetches on a background thread and redraws on the UI thread through showDetail. postsModel stays
 * null until the first fetch succeeds, so the author and "more" taps do nothing before then.
 * Favouriting only flips the cached flag after the server agrees.
 */
package com.brasanix.discuz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.discuz.activity.utils.DZFaceUtil;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.PostReplyModel;
import com.brasanix.discuz.android.model.PostsModel;
import com.brasanix.discuz.android.service.PostsService;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.base.dispatch.ActivityDispatchHelper;
import com.brasanix.discuz.base.helper.DZLinkDoHelper;
import com.brasanix.discuz.module.topic.detail.helper.PopupConstant;
import com.brasanix.discuz.module.topic.detail.helper.PopupDialog;
import com.brasanix.discuz.module.topic.detail.helper.PopupViewAdapter;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's detail: its title, author, text and one page of replies; "more" opens the topic menu
 * (share targets, favourite, page, order, copy link, author only, browser).
 */
public class TopicDetailActivity extends Activity {

	private MCResource resource;
	private PostsService postsService;
	private long boardId;
	private long topicId;
	/**
	 * Pages are 1-based; the go-to-page dialog maps list index 0 to page 1.
	 */
	private int page = 1;
	/**
	 * Starts at 0; the order action switches it between 0 and 2.
	 */
	private int showState;
	/**
	 * 0 means all posts; otherwise only this author's posts are requested.
	 */
	private long authorId;
	private PostsModel postsModel;
	private TextView titleText;
	private TextView userText;
	private TextView contentText;
	private TextView pageText;
	private ListView replyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCResource.getInstance(this);
		postsService = new PostsServiceImpl(this);
		boardId = getIntent().getLongExtra("boardId", 0);
		topicId = getIntent().getLongExtra("topicId", 0);
		setContentView(resource.getLayoutId("topic_detail_fragment"));
		titleText = (TextView) findViewById(resource.getViewId("topic_detail_title"));
		userText = (TextView) findViewById(resource.getViewId("topic_detail_user"));
		contentText = (TextView) findViewById(resource.getViewId("topic_detail_content"));
		pageText = (TextView) findViewById(resource.getViewId("topic_detail_page"));
		replyList = (ListView) findViewById(resource.getViewId("topic_detail_list"));
		userText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (postsModel != null) {
					ActivityDispatchHelper.startUserHomeActivity(TopicDetailActivity.this, postsModel.getTopic().getUserId());
				}
			}
		});
		findViewById(resource.getViewId("topic_detail_more_btn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (postsModel != null) {
					showMoreDialog();
				}
			}
		});
		loadDetail();
	}

	private void loadDetail() {
		// doInBackground runs the blocking request off the UI thread; onPostExecute then touches
		// views on the UI thread.
		new AsyncTask<Void, Void, BaseResultModel<PostsModel>>() {
			protected BaseResultModel<PostsModel> doInBackground(Void... params) {
				return postsService.getTopicDetail(boardId, topicId, page, authorId, showState);
			}

			protected void onPostExecute(BaseResultModel<PostsModel> result) {
				// rs 1 is success. Any other value keeps the previous postsModel and only shows
				// the server's error text.
				if (result.getRs() == 1) {
					postsModel = result.getData();
					showDetail();
				} else {
					MCToastUtils.toast(TopicDetailActivity.this, result.getErrorInfo());
				}
			}
		}.execute();
	}

	private void showDetail() {
		titleText.setText(postsModel.getTopic().getTitle());
		userText.setText(postsModel.getTopic().getUserName());
		DZFaceUtil.setStrToFace(contentText, postsModel.getTopic().getSubject(), this);
		// Must follow setStrToFace, because Linkify scans and replaces the text already in the
		// view; run earlier, the face call would overwrite the links.
		linkToPages(contentText);
		// Shown as current page over total, for example "2/5".
		pageText.setText(postsModel.getPage() + "/" + postsModel.getTotalPage());
		List<CharSequence> rows = new ArrayList<CharSequence>();
		for (PostReplyModel reply : postsModel.getList()) {
			// Each row reads "name: text", with face keys drawn as images in the list's colour.
			rows.add(DZFaceUtil.getStrToFace(reply.getUserName() + ": " + reply.getText(),
					resource.getColor("mc_forum_zan_text_color"), this));
		}
		replyList.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, rows));
	}

	/** the text's web links open through DZLinkDoHelper: forum topics natively, others as web pages */
	private void linkToPages(TextView textView) {
		// addLinks returns false when no web URL is found, and then there is nothing to rewire.
		if (!Linkify.addLinks(textView, Linkify.WEB_URLS)) {
			return;
		}
		// addLinks has stored the text as a Spannable, so this cast holds once it returned true.
		Spannable text = (Spannable) textView.getText();
		// getSpans returns an array, so removing spans inside the loop does not disturb it.
		for (final URLSpan url : text.getSpans(0, text.length(), URLSpan.class)) {
			text.setSpan(new ClickableSpan() {
				public void onClick(View widget) {
					DZLinkDoHelper.linkToPage(TopicDetailActivity.this, url.getURL(), boardId, null);
				}
			}, text.getSpanStart(url), text.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// URLSpan is itself a ClickableSpan; left in place, a tap could open the URL directly
			// instead of going through DZLinkDoHelper.
			text.removeSpan(url);
		}
	}

	/**
	 * The share model gets the topic's title, text, web URL and the forum key; the dialog also
	 * gets postsModel to build its items.
	 */
	private void showMoreDialog() {
		MCShareModel shareModel = new MCShareModel();
		shareModel.setTitle(postsModel.getTopic().getTitle());
		shareModel.setContent(postsModel.getTopic().getSubject());
		shareModel.setLinkUrl(postsModel.getForumTopicUrl());
		shareModel.setAppKey(SharedPreferencesDB.getInstance(this).getForumKey());
		final PopupDialog dialog = new PopupDialog(this, resource.getStyleId("mc_forum_dialog_top_menu"), shareModel, postsModel);
		dialog.setOnItemsClickListener(new PopupViewAdapter.OnItemsClickPositionListener() {
			public void onClick(View row) {
				dialog.dismiss();
				// The row's tag must be its ViewHolder, and the holder's image tag the item model,
				// or these casts fail.
				PopupViewAdapter.TopicDetailShareModel item = (PopupViewAdapter.TopicDetailShareModel)
						((PopupViewAdapter.ViewHolder) row.getTag()).mImg.getTag();
				onMoreAction(item.getType());
			}
		});
		dialog.show();
	}

	private void onMoreAction(int type) {
		switch (type) {
		case PopupConstant.TOPIC_TYPE_FAVORITE:
			favorite();
			break;
		case PopupConstant.TOPIC_TYPE_GO_PAGE:
			// One entry per page; for example, totalPage 3 gives "1", "2", "3". A total of 0 gives
			// an empty list.
			String[] pages = new String[postsModel.getTotalPage()];
			for (int i = 0; i < pages.length; i++) {
				pages[i] = String.valueOf(i + 1);
			}
			new AlertDialog.Builder(this).setItems(pages, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					page = which + 1;
					loadDetail();
				}
			}).show();
			break;
		case PopupConstant.TOPIC_TYPE_ORDER:
			// Goes back to page 1 because the page count and contents depend on the order.
			showState = showState == 2 ? 0 : 2;
			page = 1;
			loadDetail();
			break;
		case PopupConstant.TOPIC_TYPE_COPY:
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(postsModel.getForumTopicUrl());
			MCToastUtils.toastByResName(this, "mc_forum_copy_succ");
			break;
		case PopupConstant.TOPIC_TYPE_POSTS_ONLY:
			// Switches between the topic author's id and 0. The page resets since filtering
			// changes the number of pages.
			authorId = authorId == 0 ? postsModel.getTopic().getUserId() : 0;
			page = 1;
			loadDetail();
			break;
		case PopupConstant.TOPIC_TYPE_BROWSER:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(postsModel.getForumTopicUrl())));
			break;
		}
	}

	private void favorite() {
		// Captured before the request so the action sent, the flag flip and the toast all agree
		// with the state at tap time.
		final boolean isFavor = postsModel.getIsFavor() == 1;
		new AsyncTask<Void, Void, BaseResultModel<Object>>() {
			protected BaseResultModel<Object> doInBackground(Void... params) {
				return postsService.favoriteTopic(topicId, "tid", isFavor ? "delfavorite" : "favorite");
			}

			protected void onPostExecute(BaseResultModel<Object> result) {
				if (result.getRs() == 1) {
					// Flipping the cached flag makes the next tap send the opposite action without
					// reloading the topic.
					postsModel.setIsFavor(isFavor ? 0 : 1);
					MCToastUtils.toastByResName(TopicDetailActivity.this, isFavor ? "mc_forum_cancel_collect_succ" : "mc_forum_collect_succ");
				} else if (!MCStringUtil.isEmpty(result.getErrorInfo())) {
					MCToastUtils.toast(TopicDetailActivity.this, result.getErrorInfo());
				} else {
					MCToastUtils.toastByResName(TopicDetailActivity.this, isFavor ? "mc_forum_cancel_collect_fail" : "mc_forum_collect_fail");
				}
			}
		}.execute();
	}
}
