package com.brasanix.discuz.module.msg.fragment.activity;

/**
 * The replies to the signed-in user's posts, from the forum server, shown as AtListActivity shows its list.
 */
public class CommentListActivity extends AtListActivity {

	@Override
	protected String getAction() {
		// Only the action and title differ; the list, parsing and rows come from AtListActivity.
		return "message/replylist";
	}

	@Override
	protected String getTitleName() {
		return "mc_forum_comment";
	}
}
