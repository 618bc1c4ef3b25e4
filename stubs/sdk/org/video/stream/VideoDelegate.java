/*
 * Stand-in for the RTMP SDK (org.video.stream), which can't be had: what the player tells its view.
 */
package org.video.stream;

public interface VideoDelegate {
	void setSurfaceSize(int which, int width, int height);

	void setScrollText(String text);
}
