package com.brasanix.discuz.base.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brasanix.discuz.activity.TopicListActivity;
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

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
