/*
 * Stand-in for the Gotye IM SDK (com.gotye.api), which no registry serves: one message as one side
 * keeps it (each side has its own copy, with its own id, read mark and media path).
 */
package com.gotye.api;

public class GotyeMessage {

	public static final int STATUS_SENDING = 0;
	public static final int STATUS_SENT = 1;
	public static final int STATUS_SEND_FAILED = 2;

	long dbId;
	final GotyeUser sender;
	final GotyeUser receiver;
	final GotyeMessageType type;
	final String text;
	final GotyeMedia media;
	byte[] extraData;
	long date;
	int status = STATUS_SENDING;
	boolean read;

	GotyeMessage(GotyeUser sender, GotyeUser receiver, GotyeMessageType type, String text, GotyeMedia media) {
		this.sender = sender;
		this.receiver = receiver;
		this.type = type;
		this.text = text;
		this.media = media;
		this.date = System.currentTimeMillis() / 1000;
	}

	public static GotyeMessage createTextMessage(GotyeUser sender, GotyeUser receiver, String text) {
		return new GotyeMessage(sender, receiver, GotyeMessageType.GotyeMessageTypeText, text, null);
	}

	public static GotyeMessage createImageMessage(GotyeUser sender, GotyeUser receiver, String imagePath) {
		return new GotyeMessage(sender, receiver, GotyeMessageType.GotyeMessageTypeImage, null, new GotyeMedia(imagePath, imagePath));
	}

	/** the copy that the other side keeps */
	GotyeMessage copyForReceiver() {
		GotyeMedia m = media == null ? null : new GotyeMedia(media.url, "");
		GotyeMessage copy = new GotyeMessage(sender, receiver, type, text, m);
		copy.extraData = extraData;
		copy.date = date;
		copy.status = STATUS_SENT;
		return copy;
	}

	public long getDbId() {
		return dbId;
	}

	public GotyeUser getSender() {
		return sender;
	}

	public GotyeMessageType getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public GotyeMedia getMedia() {
		return media;
	}

	public byte[] getExtraData() {
		return extraData;
	}

	public void putExtraData(byte[] extraData) {
		this.extraData = extraData;
	}

	/** seconds */
	public long getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}
}
