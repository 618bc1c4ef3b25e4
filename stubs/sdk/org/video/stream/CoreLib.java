/*
 * Stand-in for the RTMP SDK (org.video.stream), which can't be had: the native player and pusher are
 * a renderer and a device. The player opens a stream and plays it with a play time that rises until
 * it is stopped or its source ends; the pusher takes frames
 * while it is open.
 */
package org.video.stream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.os.SystemClock;
import android.view.Surface;

public class CoreLib {

	private static final int OPENING = 258, PLAYING = 260, STOPPED = 262, END_REACHED = 265;

	private static final List<CoreLib> playing = new CopyOnWriteArrayList<CoreLib>();

	private String mrl;
	private long startTime;
	private long playTime;
	private boolean open;

	public void setDecodeParam(int width, int height) {
	}

	public void init(int index) throws LibCoreLibException {
	}

	public void attachSurface(int index, Surface surface, VideoDelegate delegate, int width, int height) {
	}

	public void detachSurface(int index) {
	}

	/** opens the stream (the options after the first space are dropped) and plays it */
	public void readMedia(String mrl) {
		this.mrl = mrl.split(" ")[0];
		EventManager.getIntance().send(OPENING);
		startTime = SystemClock.uptimeMillis();
		playTime = 0;
		playing.add(this);
		EventManager.getIntance().send(PLAYING);
	}

	public boolean isPlaying() {
		return playing.contains(this);
	}

	public void stop() {
		end();
		EventManager.getIntance().send(STOPPED);
	}

	/** the source of a stream ended (its broadcaster stopped): its players reach the end */
	public static void streamEnded(String mrl) {
		for (CoreLib player : playing) {
			if (player.mrl.equals(mrl)) {
				player.end();
				EventManager.getIntance().send(END_REACHED);
			}
		}
	}

	private void end() {
		if (playing.remove(this)) {
			playTime = SystemClock.uptimeMillis() - startTime;
		}
	}

	@Override
	public void finalize() {
		end();
	}

	public int getBuffering() {
		return isPlaying() ? 100 : 0;
	}

	/** the play time in ms */
	public long getTime() {
		return isPlaying() ? SystemClock.uptimeMillis() - startTime : playTime;
	}

	/** a live stream has no length */
	public long getLength() {
		return 0;
	}

	public int rtmpInit() {
		return 0;
	}

	public int rtmpOpen(String url, String savePath, int width, int height, int fps, int bitrate,
			boolean audioOnly, int audioRate, boolean front, boolean portrait, boolean mute) {
		open = true;
		return 0;
	}

	public int rtmpReconnect() {
		return open ? 0 : -1;
	}

	public int rtmpSetFront(boolean front) {
		return 0;
	}

	/** one NV21 frame */
	public int rtmpInput(byte[] frame) {
		return open ? 0 : -1;
	}

	public int rtmpClose() {
		open = false;
		return 0;
	}

	public int rtmpDropAll(boolean dropAll) {
		return 0;
	}

	public int rtmpSnap(String pngPath) {
		return 0;
	}

	public int rtmpDestroy() {
		open = false;
		return 0;
	}
}
