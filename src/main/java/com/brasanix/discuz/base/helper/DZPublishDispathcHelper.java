/*
 * Turns a publish menu choice into a PublishTopicActivity launch. Action "normal" first checks for
 * a saved draft, "vote" opens a poll, and any other action opens a classified post with the chosen
 * id and name. All three launches carry the board id, board name and classify list. tempParam
 * marks the mode: 1 normal, 3 poll, 2 classified.
 */
package com.brasanix.discuz.base.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brasanix.discuz.activity.view.MCPopupListView;
import com.brasanix.discuz.android.model.ClassifyTypeModel;
import com.brasanix.discuz.android.model.TopicDraftModel;
import com.brasanix.discuz.module.publish.fragment.activity.PublishTopicActivity;

import java.io.Serializable;
import java.util.List;

public class DZPublishDispathcHelper {
	public static void onPublishPopMenuClick(Context context, MCPopupListView.PopupModel model, long boardId, String boardName, List<ClassifyTypeModel> classifyTypeList) {
		if (model.getAction().equals("normal")) {
			onPublishCheckDraft(context, boardId, boardName, classifyTypeList);
		} else if (model.getAction().equals("vote")) {
			onPublishPoll(context, boardId, boardName, classifyTypeList);
		} else {
			onPublishClassfy(context, boardId, boardName, model.getId(), model.getName(), classifyTypeList);
		}
	}
	
	/**
	 * Same dispatch from raw values; a null action does nothing, while the model overload calls
	 * getAction directly.
	 */
	public static void onPublishPopMenuClick(Context context, String popAction, int classfyId, 
			String classfyName, long boardId, String boardName, List<ClassifyTypeModel> classifyTypeList) {
		if (popAction != null) {
			if (popAction.equals("normal")) {
				onPublishCheckDraft(context, boardId, boardName, classifyTypeList);
			} else if (popAction.equals("vote")) {
				onPublishPoll(context, boardId, boardName, classifyTypeList);
			} else {
				onPublishClassfy(context, boardId, boardName ,classfyId, classfyName, classifyTypeList);
			}
		}
	}
	
	public static void onPublishCheckDraft(final Context context, final long boardId, final String boardName, final List<ClassifyTypeModel> classifyTypeList) {
		// When DraftHelper returns true, starting the editor is left to the delegate, which passes
		// the chosen draft. When it returns false, publishing starts at once without a draft.
		if (!DraftHelper.isNeedAlertDialog(context, 1, new DraftHelper.DraftDelegate() {
			@Override
			public void onDraftAlertBack(TopicDraftModel draft) {
				onPublishNormal(context, draft, boardId, boardName, classifyTypeList);
			}
		})) {
			onPublishNormal(context, null, boardId, boardName, classifyTypeList);
		}
	}
	
	public static void onPublishNormal(Context context, TopicDraftModel draft, long boardId, String boardName, List<ClassifyTypeModel> classifyTypeList) {
		Intent startPublish = new Intent(context, PublishTopicActivity.class);
		startPublish.putExtra("boardId", boardId);
		// A non-empty board name on the draft wins; otherwise the caller's name is used. This is
		// the only value taken from the draft.
		if (draft == null || TextUtils.isEmpty(draft.getBoardName())) 
			startPublish.putExtra("boardName", boardName);
		else 
			startPublish.putExtra("boardName", draft.getBoardName());
		// The cast compiles for any List, but the runtime object must be Serializable, as
		// ArrayList is; a null list passes the cast.
		startPublish.putExtra("classifyList", (Serializable)classifyTypeList);
		startPublish.putExtra("tempParam", 1);
		context.startActivity(startPublish);
	}
	
	public static void onPublishPoll(Context context, long boardId, String boardName, List<ClassifyTypeModel> classifyTypeList) {
		Intent startPublish = new Intent(context, PublishTopicActivity.class);
		startPublish.putExtra("boardId", boardId);
		startPublish.putExtra("boardName", boardName);
		startPublish.putExtra("classifyList", (Serializable)classifyTypeList);
		startPublish.putExtra("tempParam", 3);
		context.startActivity(startPublish);
	}
	
	public static void onPublishClassfy(Context context, long boardId, String boardName ,int classfyId, 
			String classfyName, List<ClassifyTypeModel> classifyTypeList) {
		Intent startPublish = new Intent(context, PublishTopicActivity.class);
		startPublish.putExtra("boardId", boardId);
		startPublish.putExtra("boardName", boardName);
		// Only this mode sends the classification id and name, under their own keys.
		startPublish.putExtra("classificationTop_id", classfyId);
		startPublish.putExtra("classificationTop_name", classfyName);
		startPublish.putExtra("classifyList", (Serializable)classifyTypeList);
		startPublish.putExtra("tempParam", 2);
		context.startActivity(startPublish);
	}
	
}
