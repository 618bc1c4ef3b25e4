/*
 * Builds a chat input bar from one inflated layout. Which buttons show is recomputed by
 * updateItems whenever an item list or a permission changes. Taps either change local views (voice
 * or keyboard mode, face panel, "@") or go out through delegates the owner sets: send, pictures,
 * recording start and list height. The owner must forward onActivityResult for picked pictures and
 * call onDestroy to drop its delegates.
 */
package com.brasanix.discuz.activity.view;

import java.util.LinkedHashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brasanix.discuz.activity.utils.DZFaceUtil;
import com.brasanix.discuz.module.msg.helper.GotyeMsgHelper;
import com.brasanix.discuz.module.publish.adapter.FacePagerAdapter;
import com.brasanix.lowest.base.utils.MCLibIOUtil;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * The chat's input bar. Items: 1 voice (hold to talk), 2 faces, 3 send (outer row); 7 pictures,
 * 10 @ (inner row). Each shows when the caller lists it and, for voice, pictures and @, when the
 * permission allows.
 */
public class MCMultiBottomViewNew extends LinearLayout {

	public static final int ITEM_VOICE = 1;
	public static final int ITEM_FACE = 2;
	public static final int ITEM_SEND = 3;
	public static final int ITEM_PIC = 7;
	public static final int ITEM_AT = 10;
	/**
	 * Request code for the picture picker; onActivityResult ignores results that come with any
	 * other code.
	 */
	public static final int REQUEST_PIC = 1007;

	private MCResource resource;
	private Button voiceBtn, faceBtn, sendBtn, recordBtn, picBtn, atBtn;
	private EditText contentEdit;
	private ViewPager facePager;
	/**
	 * Empty by default, so every item stays hidden until the owner lists it.
	 */
	private int[] outerLeftShow = {}, outerRightShow = {}, innerShow = {};
	/**
	 * Permissions default to allowed; only a listed item whose permission is true shows.
	 */
	private boolean recordPerm = true, picPerm = true, atPerm = true;

	private OnSendDelegate onSendDelegate;
	private OnPicDelegate onPicDelegate;
	private StartRecordVoice startRecordVoice;
	private HeightDelegate heightDelegate;

	public MCMultiBottomViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		resource = MCResource.getInstance(context);
		LayoutInflater.from(context).inflate(resource.getLayoutId("mc_forum_multi_bottom_view_new"), this);
		voiceBtn = (Button) findViewByName("bar_voice_btn");
		faceBtn = (Button) findViewByName("bar_face_btn");
		sendBtn = (Button) findViewByName("bar_send_btn");
		recordBtn = (Button) findViewByName("bar_record_btn");
		picBtn = (Button) findViewByName("bar_pic_btn");
		atBtn = (Button) findViewByName("bar_at_btn");
		contentEdit = (EditText) findViewByName("bar_content_edit");
		facePager = (ViewPager) findViewByName("bar_face_pager");
		initActions();
		// Runs with empty lists, so the bar starts with all items hidden.
		updateItems();
	}

	private View findViewByName(String name) {
		return findViewById(resource.getViewId(name));
	}

	private void initActions() {
		voiceBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between record mode (hold button shown, text field hidden) and keyboard
				// mode; the button label names the mode it switches to.
				boolean toRecord = recordBtn.getVisibility() != View.VISIBLE;
				recordBtn.setVisibility(toRecord ? View.VISIBLE : View.GONE);
				contentEdit.setVisibility(toRecord ? View.GONE : View.VISIBLE);
				voiceBtn.setText(resource.getString(toRecord ? "mc_forum_msg_keyboard" : "mc_forum_msg_voice"));
			}
		});
		recordBtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press starts recording only when a delegate is set, but release or cancel always
				// stops the talk through GotyeMsgHelper.
				if (event.getAction() == MotionEvent.ACTION_DOWN && startRecordVoice != null) {
					startRecordVoice.startRecording();
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					GotyeMsgHelper.getInstance(getContext()).stopTalk();
				}
				// Returning true consumes the press, so the button also receives the later up and
				// cancel events.
				return true;
			}
		});
		faceBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The face adapter is built on the first tap and kept for later taps.
				if (facePager.getAdapter() == null) {
					FacePagerAdapter adapter = new FacePagerAdapter(getContext(), DZFaceUtil.getFaceConstant(getContext()).getFaceList());
					adapter.setOnFaceImageClickListener(new FacePagerAdapter.OnFaceImageClickListener() {
						@Override
						public void onFaceImageClick(String key, Drawable dr) {
							// Inserts the face key at the cursor as a span showing its image, so
							// the field's plain text still holds the key when sent.
							contentEdit.getText().insert(contentEdit.getSelectionStart(),
									DZFaceUtil.getStrToFace(key, contentEdit.getCurrentTextColor(), getContext()));
						}
					});
					facePager.setAdapter(adapter);
				}
				facePager.setVisibility(facePager.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = contentEdit.getText().toString();
				// Whitespace-only text is ignored. Non-blank text is sent as typed, untrimmed, and
				// the field is cleared first.
				if (content.trim().length() > 0 && onSendDelegate != null) {
					contentEdit.setText("");
					onSendDelegate.sendReply(0, new SendModel(new WordModel(content)));
				}
			}
		});
		picBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
				// Asks for several images at once. The view's context must be an Activity for the
				// cast below.
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
				((Activity) getContext()).startActivityForResult(intent, REQUEST_PIC);
			}
		});
		atBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contentEdit.getText().insert(contentEdit.getSelectionStart(), "@");
			}
		});
	}

	private static boolean contains(int[] items, int item) {
		for (int i : items) {
			if (i == item) {
				return true;
			}
		}
		return false;
	}

	private void updateItems() {
		voiceBtn.setVisibility(contains(outerLeftShow, ITEM_VOICE) && recordPerm ? View.VISIBLE : View.GONE);
		faceBtn.setVisibility(contains(outerLeftShow, ITEM_FACE) ? View.VISIBLE : View.GONE);
		sendBtn.setVisibility(contains(outerRightShow, ITEM_SEND) ? View.VISIBLE : View.GONE);
		picBtn.setVisibility(contains(innerShow, ITEM_PIC) && picPerm ? View.VISIBLE : View.GONE);
		atBtn.setVisibility(contains(innerShow, ITEM_AT) && atPerm ? View.VISIBLE : View.GONE);
		// If the voice button is hidden while in record mode, clicking it returns to keyboard mode
		// so the text field is not left hidden.
		if (voiceBtn.getVisibility() != View.VISIBLE && recordBtn.getVisibility() == View.VISIBLE) {
			voiceBtn.performClick();
		}
	}

	public void setOuterLeftShow(int[] items) {
		outerLeftShow = items;
		updateItems();
	}

	public void setOuterRightShow(int[] items) {
		outerRightShow = items;
		updateItems();
	}

	public void setInnerShow(int[] items) {
		innerShow = items;
		updateItems();
	}

	/** this bar has one look for pictures: kept for its callers */
	public void setModifyPicUI(boolean modify) {
	}

	/** this bar has one look for recording: kept for its callers */
	public void setModifyRecordUI(boolean modify) {
	}

	public void setRecordPerm(boolean recordPerm) {
		this.recordPerm = recordPerm;
		updateItems();
	}

	public void setPicPerm(boolean picPerm) {
		this.picPerm = picPerm;
		updateItems();
	}

	public void setAtPerm(boolean atPerm) {
		this.atPerm = atPerm;
		updateItems();
	}

	public void setOnSendDelegate(OnSendDelegate onSendDelegate) {
		this.onSendDelegate = onSendDelegate;
	}

	public void setOnPicDelegate(OnPicDelegate onPicDelegate) {
		this.onPicDelegate = onPicDelegate;
	}

	public void setStartRecordVoice(StartRecordVoice startRecordVoice) {
		this.startRecordVoice = startRecordVoice;
	}

	public void setHeightDelegate(HeightDelegate heightDelegate) {
		this.heightDelegate = heightDelegate;
	}

	public ViewPager getFacePager() {
		return facePager;
	}

	/** the back key: closes the face panel when open; true when nothing was closed and back goes on */
	public boolean onKeyDown(boolean isBack) {
		if (facePager.getVisibility() == View.VISIBLE) {
			facePager.setVisibility(View.GONE);
			// Returning false here means the back press was used to close the panel.
			return false;
		}
		return true;
	}

	/** the pictures the picker chose: each sent as one picture */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PIC || resultCode != Activity.RESULT_OK || data == null || onPicDelegate == null) {
			return;
		}
		PicModel picModel = new PicModel();
		// Several picks arrive as ClipData; a single pick may come only as getData.
		if (data.getClipData() != null) {
			for (int i = 0; i < data.getClipData().getItemCount(); i++) {
				picModel.add(data.getClipData().getItemAt(i).getUri());
			}
		} else {
			picModel.add(data.getData());
		}
		// Called even if no URI resolved to a path, in which case the map is empty.
		onPicDelegate.sendPic(0, picModel);
	}

	/**
	 * Dropping the delegates stops the bar from holding its owner's listeners after the screen
	 * ends.
	 */
	public void onDestroy() {
		onSendDelegate = null;
		onPicDelegate = null;
		startRecordVoice = null;
		heightDelegate = null;
	}

	/** the list above the bar gets the height the bar leaves */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int parentHeight = getParent() instanceof View ? ((View) getParent()).getHeight() : 0;
		// For example, a parent of 800 px and a bar of 120 px passes 680 as the height left for
		// the list. Nothing is sent when the bar fills its parent or the parent is not a View.
		if (heightDelegate != null && parentHeight > h) {
			heightDelegate.resetHeight(w, parentHeight - h, oldw, oldh);
		}
	}

	public interface OnSendDelegate {
		void sendReply(int posInList, SendModel sendModel);
	}

	public interface OnPicDelegate {
		void sendPic(int posInList, PicModel picModel);
	}

	public interface StartRecordVoice {
		void startRecording();
	}

	public interface HeightDelegate {
		void resetHeight(int w, int h, int oldw, int oldh);
	}

	public static class WordModel {
		private String content;

		public WordModel(String content) {
			this.content = content;
		}

		public String getContent() {
			return content;
		}
	}

	public static class SendModel {
		private WordModel wordModel;

		public SendModel(WordModel wordModel) {
			this.wordModel = wordModel;
		}

		public WordModel getWordModel() {
			return wordModel;
		}
	}

	/** the chosen pictures: local path -> its uri */
	public class PicModel {
		/**
		 * Keyed by path in pick order; the same file picked twice keeps one entry.
		 */
		private Map<String, Uri> selectMap = new LinkedHashMap<String, Uri>();

		void add(Uri uri) {
			// URIs that resolve to no file path are left out.
			String path = MCLibIOUtil.getFilePathByContentResolver(getContext(), uri);
			if (path != null) {
				selectMap.put(path, uri);
			}
		}

		public Map<String, Uri> getSelectMap() {
			return selectMap;
		}
	}
}
