/*
 * Builds an explicit Intent for each target screen, puts the values it needs as extras under fixed
 * keys, and starts it through one shared start method. That method adds FLAG_ACTIVITY_NEW_TASK
 * whenever the context is not an Activity, because Android needs a new task to start an activity
 * from a non-activity context such as the application.
 */
package com.brasanix.discuz.base.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brasanix.discuz.activity.TopicDetailActivity;
import com.brasanix.discuz.activity.TopicListActivity;
import com.brasanix.discuz.activity.UserHomeActivity;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.ConfigComponentModel;

/**
 * Opens the forum's screens.
 */
public class ActivityDispatchHelper {

	/** a board's topic list; isCard: the card style list */
	public static void startTopicListAtivity(Context context, BoardChild boardChild,
			ConfigComponentModel componentModel, boolean isCard) {
		Intent intent = new Intent(context, TopicListActivity.class);
		intent.putExtra("boardId", boardChild.getBoardId());
		intent.putExtra("boardName", boardChild.getBoardName());
		intent.putExtra("componentModel", componentModel);
		intent.putExtra("isCard", isCard);
		start(context, intent);
	}

	/** a user's home */
	public static void startUserHomeActivity(Context context, long userId) {
		Intent intent = new Intent(context, UserHomeActivity.class);
		// userId goes in as a long extra, so the receiver must read it with getLongExtra;
		// getIntExtra would return its default.
		intent.putExtra("userId", userId);
		start(context, intent);
	}

	/** a topic's detail; typeId and the last argument are the topic's kind and page (unused here) */
	public static void startTopicDetailActivity(Context context, long boardId, long topicId, String typeId, int page) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("boardId", boardId);
		intent.putExtra("topicId", topicId);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
