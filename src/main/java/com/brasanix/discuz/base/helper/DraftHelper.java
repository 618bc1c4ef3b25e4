package com.brasanix.discuz.base.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.brasanix.discuz.android.model.TopicDraftModel;
import com.brasanix.lowest.base.utils.MCResource;
import com.google.gson.Gson;

/**
 * The drafts of unsent topics, one for each kind of publishing (1 a normal topic), kept on the device.
 */
public class DraftHelper {

	public interface DraftDelegate {
		/** the draft to go on with, or null to start anew */
		void onDraftAlertBack(TopicDraftModel draft);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("draft", Context.MODE_PRIVATE);
	}

	public static TopicDraftModel getDraft(Context context, int type) {
		// The key is "draft" plus the type, for example "draft1" for a normal topic.
		String json = getPreferences(context).getString("draft" + type, null);
		return json == null ? null : new Gson().fromJson(json, TopicDraftModel.class);
	}

	/** keeps the draft, or drops it when null */
	public static void saveDraft(Context context, int type, TopicDraftModel draft) {
		// putString with null removes the key, so getDraft returns null afterward. commit writes
		// at once.
		getPreferences(context).edit().putString("draft" + type, draft == null ? null : new Gson().toJson(draft)).commit();
	}

	/**
	 * Where a draft exists, asks whether to go on with it and hands the answer to the delegate (a
	 * refused draft is dropped) and returns true; else returns false.
	 */
	public static boolean isNeedAlertDialog(final Context context, final int type, final DraftDelegate delegate) {
		final TopicDraftModel draft = getDraft(context, type);
		if (draft == null) {
			return false;
		}
		MCResource resource = MCResource.getInstance(context);
		// The context must be an Activity for the dialog to show. Dismissing the dialog with back
		// picks neither button, so the delegate is not called.
		new AlertDialog.Builder(context).setMessage(resource.getString("mc_forum_draft_alert"))
				.setPositiveButton(resource.getString("mc_forum_draft_continue"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						delegate.onDraftAlertBack(draft);
					}
				}).setNegativeButton(resource.getString("mc_forum_draft_new"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The stored draft is dropped before the delegate hears null.
						saveDraft(context, type, null);
						delegate.onDraftAlertBack(null);
					}
				}).show();
		// true means the answer comes later through the delegate, not from this call.
		return true;
	}
}
