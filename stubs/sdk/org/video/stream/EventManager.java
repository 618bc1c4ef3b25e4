/*
 * Stand-in for the RTMP SDK (org.video.stream), which can't be had: hands the player's events to
 * every registered Handler as a message whose data holds the int "event".
 */
package org.video.stream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class EventManager {

	private static final EventManager instance = new EventManager();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	public static EventManager getIntance() {
		return instance;
	}

	public void addHandler(Handler handler) {
		handlers.add(handler);
	}

	public void removeHandler(Handler handler) {
		handlers.remove(handler);
	}

	/** sends one event (258 opening, 259 buffering, 260 playing, 262 stopped, 265 end reached) */
	public void send(int event) {
		for (Handler handler : handlers) {
			Message msg = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("event", event);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
