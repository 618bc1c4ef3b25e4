/*
 * Reports the app's download or upload speed once a second on the main thread, using the
 * TrafficStats byte counters of the app's uid. startSpeedCheck first cancels any running check. It
 * then posts a Runnable that keeps the previous count, passes the difference in whole KB to the
 * listener and posts itself again; stopSpeedCheck removes it.
 */
package com.pelmevex.vplus.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * Measures the app's network speed once a second from its traffic counters.
 */
public class VPNetUtils {

	public enum NetStatus {
		DOWN, UP
	}

	public interface NetSpeedListener {
		/** speed in kb/s */
		void netSpeedChange(NetStatus status, String speed);
	}

	private final int uid;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable check;

	public VPNetUtils(Context context) {
		uid = context.getApplicationInfo().uid;
	}

	public void startSpeedCheck(final NetSpeedListener listener, final NetStatus status) {
		stopSpeedCheck();
		check = new Runnable() {
			long last = bytes(status);

			@Override
			public void run() {
				long now = bytes(status);
				listener.netSpeedChange(status, String.valueOf(Math.max(now - last, 0) / 1024));
				last = now;
				handler.postDelayed(this, 1000);
			}
		};
		handler.postDelayed(check, 1000);
	}

	public void stopSpeedCheck() {
		handler.removeCallbacks(check);
	}

	private long bytes(NetStatus status) {
		// Counter values below zero, such as TrafficStats.UNSUPPORTED, count as 0.
		return Math.max(status == NetStatus.DOWN ? TrafficStats.getUidRxBytes(uid) : TrafficStats.getUidTxBytes(uid), 0);
	}
}
