/*
 * Stand-in for Rong IM's text message (io.rong.*, not served by any registry): the text a chat
 * room message carries.
 */
package io.rong.message;

public class TextMessage {
	private final String content;

	private TextMessage(String content) {
		this.content = content;
	}

	public static TextMessage obtain(String content) {
		return new TextMessage(content);
	}

	public String getContent() {
		return content;
	}
}
