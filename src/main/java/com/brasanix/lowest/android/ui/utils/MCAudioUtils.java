/*
 * A single shared instance owns at most one MediaPlayer. A new playAudio call, a completion, a
 * failure and release all go through stop, which cancels the ticker, frees the player and forgets
 * the file. So one file plays at a time and one ticker runs. prepare is called on the caller's
 * thread.
 */
package com.brasanix.lowest.android.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one voice file at a time and tells its one listener how playing goes: 1 started, 2 playing
 * (process counts the ticks), 3 stopped, 6 finished, 7 failed.
 */
public class MCAudioUtils {

	public static final int STATUS_START = 1;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_STOP = 3;
	public static final int STATUS_COMPLETE = 6;
	public static final int STATUS_ERROR = 7;

	private static final long TICK = 300;

	private static MCAudioUtils instance;

	private Handler handler = new Handler(Looper.getMainLooper());
	private AudioPlayListener listener;
	private MediaPlayer player;
	private String fileUrl;
	private int process;

	/**
	 * Posted right after start and then every 300 ms. It reports the current process and then adds
	 * one, so process 0 arrives at once and process 4 about 1.2 s later.
	 */
	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			notifyStatus(STATUS_PLAYING);
			process++;
			handler.postDelayed(this, TICK);
		}
	};

	public static synchronized MCAudioUtils getInstance(Context context) {
		if (instance == null) {
			instance = new MCAudioUtils();
		}
		return instance;
	}

	/** the one listener; null clears it */
	public void registerListener(AudioPlayListener listener) {
		this.listener = listener;
	}

	/** plays the file, or stops it when it is the one playing */
	public void playAudio(String url) {
		// Compared before stop, because stop clears fileUrl.
		boolean same = url.equals(fileUrl);
		stop(STATUS_STOP);
		if (same) {
			return;
		}
		fileUrl = url;
		process = 0;
		player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop(STATUS_COMPLETE);
				}
			});
			player.prepare();
			player.start();
			notifyStatus(STATUS_START);
			handler.post(ticker);
		} catch (Exception e) {
			stop(STATUS_ERROR);
		}
	}

	private void stop(int status) {
		handler.removeCallbacks(ticker);
		if (player != null) {
			player.release();
			player = null;
			// The status is sent only if a player was live. It is sent before fileUrl is cleared,
			// so the listener still gets the file that stopped.
			notifyStatus(status);
		}
		fileUrl = null;
	}

	public void release() {
		stop(STATUS_STOP);
	}

	private void notifyStatus(int status) {
		if (listener != null) {
			// The file name is the text after the last slash: dir/v.amr gives v.amr. With no
			// slash, the whole URL is used.
			listener.onAudioStatusChange(fileUrl, fileUrl == null ? null : fileUrl.substring(fileUrl.lastIndexOf('/') + 1), status, process);
		}
	}

	public interface AudioPlayListener {
		void onAudioStatusChange(String fileUrl, String fileName, int status, int process);
	}
}
