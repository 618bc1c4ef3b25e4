package com.brasanix.discuz.android.model;

import java.io.Serializable;

/**
 * One message to send: its kind ("text", "image", "audio") and content (the text or the file's path).
 */
public class MsgContentModel implements Serializable {

	/**
	 * A fixed id keeps serialized copies readable across compatible changes of the class.
	 */
	private static final long serialVersionUID = -6020783446195216744L;

	/**
	 * One of MsgDBUtil's TYPE_TEXT, TYPE_IMAGE or TYPE_AUDIO strings.
	 */
	private String type;
	private String content;
	private long time;
	private long plid;
	private long pmid;
	private int status;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setPlid(long plid) {
		this.plid = plid;
	}

	public void setPmid(long pmid) {
		this.pmid = pmid;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
