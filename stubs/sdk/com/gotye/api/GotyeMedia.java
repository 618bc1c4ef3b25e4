/*
 * Stand-in for the Gotye IM SDK (com.gotye.api), which no registry serves: the file of an image or
 * voice message. url is where the file is kept for both sides; pathEx is the local full-size copy,
 * empty on the receiving side until the media is downloaded.
 */
package com.gotye.api;

public class GotyeMedia {

	String url;
	String pathEx;

	GotyeMedia(String url, String pathEx) {
		this.url = url;
		this.pathEx = pathEx;
	}

	public String getUrl() {
		return url;
	}

	public String getPathEx() {
		return pathEx;
	}
}
