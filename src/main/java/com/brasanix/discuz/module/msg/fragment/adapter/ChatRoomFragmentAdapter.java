/*
 * Binds one chat's stored messages to list rows, choosing the layout and holder by whether each
 * message is one's own. getView inflates a row only when none is recycled, and then bindContent
 * shows just the view that matches the message type and rewires the content box's tap: text is
 * rendered with faces, a picture loads through the image loader and opens openPreview, and a voice
 * plays through the audio helper. Own rows also bind the fail button, whose tap runs sendAgain
 * through the chat room delegate that ChatRoomHelper holds.
 */
package com.brasanix.discuz.module.msg.fragment.adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.gotye.api.GotyeAPI;
import com.brasanix.discuz.activity.utils.DZFaceUtil;
import com.brasanix.discuz.android.db.MsgDBUtil;
import com.brasanix.discuz.android.model.MsgContentModel;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.module.msg.fragment.activity.MsgImagePreviewActivity;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.BaseChatRoomFragmentAdapterHolder;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.ChatRoomFragmentAdapterHolder1;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.ChatRoomFragmentAdapterHolder2;
import com.brasanix.discuz.module.msg.helper.ChatRoomHelper;
import com.brasanix.lowest.android.ui.utils.MCAudioUtils;
import com.brasanix.lowest.android.ui.widget.scaleview.RichImageModel;
import com.brasanix.lowest.base.utils.MCDateUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The chat's rows: the peer's on the left (holder 1), one's own on the right (holder 2). A picture
 * opens the preview, a voice plays (its content box is tagged with the file), a failed message of
 * one's own is sent again.
 */
public class ChatRoomFragmentAdapter extends BaseAdapter {

	private Context context;
	private MCResource resource;
	/**
	 * These are the rows in display order, and getCount, getItem and openPreview all read them;
	 * after setDatas the list redraws from the new list only once notifyDataSetChanged is called.
	 */
	private List<MsgDBUtil.MsgDBModel> datas;
	/**
	 * This is the session's peer: its id goes into the preview intent, and its id and name go into
	 * a resend.
	 */
	private MsgUserListModel msgUserListModel;

	public ChatRoomFragmentAdapter(Context context, List<MsgDBUtil.MsgDBModel> datas, MsgUserListModel msgUserListModel) {
		this.context = context;
		this.resource = MCResource.getInstance(context);
		this.datas = datas;
		this.msgUserListModel = msgUserListModel;
	}

	public void setDatas(List<MsgDBUtil.MsgDBModel> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Returns 0 for the peer and 1 for one's own message, matching the two types declared above.
	 * The list therefore recycles a row only into a row of the same side.
	 */
	@Override
	public int getItemViewType(int position) {
		return datas.get(position).isMine() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MsgDBUtil.MsgDBModel model = datas.get(position);
		// A recycled row keeps the holder set here. Because the view types separate own and peer
		// messages, a converted row already has the layout of the same side.
		if (convertView == null) {
			boolean mine = model.isMine();
			convertView = LayoutInflater.from(context).inflate(
					resource.getLayoutId(mine ? "chat_room_my_view" : "chat_room_other_view"), parent, false);
			convertView.setTag(mine ? new ChatRoomFragmentAdapterHolder2(convertView, resource)
					: new ChatRoomFragmentAdapterHolder1(convertView, resource));
		}
		BaseChatRoomFragmentAdapterHolder holder = (BaseChatRoomFragmentAdapterHolder) convertView.getTag();
		// The holder's class picks the side here; it agrees with isMine because isMine chose the
		// holder at inflation.
		if (holder instanceof ChatRoomFragmentAdapterHolder1) {
			bindContent(model, holder, "mc_forum_voice_chat_img0");
		} else {
			bindContent(model, holder, "mc_forum_voice_chat2_img0");
			Button failBtn = ((ChatRoomFragmentAdapterHolder2) holder).getFailBtn();
			// Visibility and listener are set on every bind, because a recycled row still carries
			// the previous message's state.
			failBtn.setVisibility(model.isFailed() ? View.VISIBLE : View.GONE);
			failBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendAgain(model);
				}
			});
		}
		return convertView;
	}

	private void bindContent(final MsgDBUtil.MsgDBModel model, BaseChatRoomFragmentAdapterHolder holder, String audioImage) {
		View contentBox = holder.getContentBox();
		ImageView contentAudio = holder.getContentAudio();
		holder.getTimeText().setText(MCDateUtil.getFormatTimeByWord(resource, model.getTime(), "yyyy-MM-dd HH:mm"));
		final String type = model.getType();
		final String content = model.getContent();
		// Each of the three content views is visible only for its own message type.
		holder.getContentText().setVisibility(MsgDBUtil.TYPE_TEXT.equals(type) ? View.VISIBLE : View.GONE);
		holder.getContentImg().setVisibility(MsgDBUtil.TYPE_IMAGE.equals(type) ? View.VISIBLE : View.GONE);
		contentAudio.setVisibility(MsgDBUtil.TYPE_AUDIO.equals(type) ? View.VISIBLE : View.GONE);
		// The box carries the voice file only for a voice message and null otherwise, so a
		// recycled row never keeps an older message's audio tag.
		contentBox.setTag(MsgDBUtil.TYPE_AUDIO.equals(type) ? content : null);
		// Clears the previous binding's tap, so text rows end up with none.
		contentBox.setOnClickListener(null);
		if (MsgDBUtil.TYPE_TEXT.equals(type)) {
			DZFaceUtil.setStrToFace(holder.getContentText(), content, context);
		} else if (MsgDBUtil.TYPE_IMAGE.equals(type)) {
			ImageLoader.getInstance().displayImage(getImageUri(content), holder.getContentImg());
			contentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPreview(model, content);
				}
			});
		} else {
			// audioImage depends on the side: peer rows pass mc_forum_voice_chat_img0 and own rows
			// pass mc_forum_voice_chat2_img0.
			contentAudio.setImageResource(resource.getDrawableId(audioImage));
			contentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MCAudioUtils.getInstance(context).playAudio(content);
				}
			});
		}
	}

	/** a picture's local file as a file uri, else its url */
	private static String getImageUri(String content) {
		return new File(content).exists() ? "file://" + content : content;
	}

	/** the preview of the chat's pictures, opened at this one */
	private void openPreview(MsgDBUtil.MsgDBModel model, String content) {
		// Collects every picture message of the whole chat in list order, each converted through
		// getImageUri, so the current url sent below is written the same way as its entry here.
		ArrayList<RichImageModel> images = new ArrayList<RichImageModel>();
		for (MsgDBUtil.MsgDBModel m : datas) {
			if (MsgDBUtil.TYPE_IMAGE.equals(m.getType())) {
				RichImageModel image = new RichImageModel();
				image.setImageUrl(getImageUri(m.getContent()));
				images.add(image);
			}
		}
		Intent intent = new Intent(context, MsgImagePreviewActivity.class);
		intent.putExtra(MsgImagePreviewActivity.INTENT_IMAGE_LIST, images);
		intent.putExtra(MsgImagePreviewActivity.INTENT_CURRENT_URL, getImageUri(content));
		intent.putExtra(MsgImagePreviewActivity.TO_USER_ID, msgUserListModel.getToUserId());
		// This is the database id of the tapped message, taken from its Gotye message.
		intent.putExtra(MsgImagePreviewActivity.MSG_ID_CLICK, model.getGotyeMessage().getDbId());
		context.startActivity(intent);
	}

	/** the failed message leaves the history and goes again */
	private void sendAgain(MsgDBUtil.MsgDBModel model) {
		// If no delegate is registered, nothing happens: the message is neither deleted nor
		// resent.
		ChatRoomHelper.ChatRoomDelegate delegate = ChatRoomHelper.getInstance().getChatRoomDelegate();
		if (delegate != null) {
			// Removes the failed copy from Gotye's store before handing the content to the
			// delegate.
			GotyeAPI.getInstance().deleteMessage(model.getGotyeMessage());
			MsgContentModel msgContentModel = new MsgContentModel();
			msgContentModel.setType(model.getType());
			msgContentModel.setContent(model.getContent());
			// Only the type and the content carry over into the new message; toGtId is passed as 0
			// and isBrocast as true.
			delegate.sendMsgAgain(msgContentModel, msgUserListModel.getToUserId(), 0, msgUserListModel.getToUserName(), true);
		}
	}
}
