package com.brasanix.discuz.android.db;

import java.util.ArrayList;
import java.util.List;

import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageType;
import com.brasanix.lowest.base.utils.MCStringUtil;

/**
 * The chat rows of the local message store (the Gotye history), as the signed-in user sees them.
 */
public class MsgDBUtil {

	public static final String TYPE_TEXT = "text";
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_AUDIO = "audio";

	public static List<MsgDBModel> toModels(List<GotyeMessage> messages, long userId) {
		List<MsgDBModel> list = new ArrayList<MsgDBModel>();
		// A null list gives an empty list, never null.
		if (messages != null) {
			for (GotyeMessage message : messages) {
				list.add(new MsgDBModel(message, userId));
			}
		}
		return list;
	}

	/** one message: sent by the signed-in user or by the peer */
	public static class MsgDBModel {

		private final GotyeMessage gotyeMessage;
		private final boolean mine;

		public MsgDBModel(GotyeMessage gotyeMessage, long userId) {
			this.gotyeMessage = gotyeMessage;
			// Mine when the sender's name is the user id as decimal text; userId 42 matches the
			// name "42".
			this.mine = gotyeMessage.getSender().getName().equals("" + userId);
		}

		public GotyeMessage getGotyeMessage() {
			return gotyeMessage;
		}

		public boolean isMine() {
			return mine;
		}

		/**
		 * Any type other than image or audio counts as text.
		 */
		public String getType() {
			if (gotyeMessage.getType() == GotyeMessageType.GotyeMessageTypeImage) {
				return TYPE_IMAGE;
			} else if (gotyeMessage.getType() == GotyeMessageType.GotyeMessageTypeAudio) {
				return TYPE_AUDIO;
			}
			return TYPE_TEXT;
		}

		/** the text, or the media's local file, else its url */
		public String getContent() {
			if (gotyeMessage.getMedia() == null) {
				return gotyeMessage.getText();
			}
			String path = gotyeMessage.getMedia().getPathEx();
			// The local file wins; the url is used only when the path is empty or null.
			return MCStringUtil.isEmpty(path) ? gotyeMessage.getMedia().getUrl() : path;
		}

		/** ms */
		public long getTime() {
			// getDate is in seconds; 90 s becomes 90000 ms.
			return gotyeMessage.getDate() * 1000;
		}

		public boolean isFailed() {
			return gotyeMessage.getStatus() == GotyeMessage.STATUS_SEND_FAILED;
		}
	}
}
