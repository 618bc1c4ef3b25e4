/*
 * Stand-in for the Gotye IM SDK (com.gotye.api), which no registry serves: an in-process IM.
 * Each user's sessions and message history are kept in memory; a message sent while logged in is stored
 * for both sides and delivered to the listeners of the client logged in as its receiver, if one is in
 * this process. getInstance() is the app's client; another client (new GotyeAPI()) is another device.
 * Talk (voice) records nothing: the device is left out, the voice message carries an empty file.
 */
package com.gotye.api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

public class GotyeAPI {

	/** messages a history page holds */
	public static final int PAGE = 10;
	public static final int CODE_OK = 0;
	public static final int CODE_FAILED = 1;

	/** owner name -> peer name -> that side's messages, oldest first */
	private static final Map<String, Map<String, List<GotyeMessage>>> store = new HashMap<String, Map<String, List<GotyeMessage>>>();
	/** name -> the client logged in as that user */
	private static final Map<String, GotyeAPI> online = new HashMap<String, GotyeAPI>();
	private static long nextId = 1;
	private static GotyeAPI instance;

	private final List<GotyeDelegate> listeners = new ArrayList<GotyeDelegate>();
	/** peer name -> index of the oldest message that history shows */
	private final Map<String, Integer> firstShown = new HashMap<String, Integer>();
	/** the user whose history firstShown pages */
	private String shownFor;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GotyeUser user;
	private GotyeUser talkTarget;

	public static synchronized GotyeAPI getInstance() {
		if (instance == null) {
			instance = new GotyeAPI();
		}
		return instance;
	}

	public void addListener(GotyeDelegate listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(GotyeDelegate listener) {
		listeners.remove(listener);
	}

	public int login(String name, String password) {
		synchronized (store) {
			if (user != null) {
				online.remove(user.getName());
			}
			if (!name.equals(shownFor)) {
				firstShown.clear();
				shownFor = name;
			}
			user = new GotyeUser(name);
			online.put(name, this);
		}
		return CODE_OK;
	}

	/** the history's pages stay for the next login of the same user */
	public void logout() {
		synchronized (store) {
			if (user != null && online.get(user.getName()) == this) {
				online.remove(user.getName());
			}
			user = null;
		}
	}

	public GotyeUser getLoginUser() {
		return user;
	}

	/** peers with a session, the latest message first */
	public List<GotyeUser> getSessionList() {
		List<GotyeUser> list = new ArrayList<GotyeUser>();
		synchronized (store) {
			final Map<String, List<GotyeMessage>> own = own();
			List<String> names = new ArrayList<String>(own.keySet());
			Collections.sort(names, new Comparator<String>() {
				public int compare(String a, String b) {
					return Long.compare(lastId(own.get(b)), lastId(own.get(a)));
				}
			});
			for (String name : names) {
				list.add(new GotyeUser(name));
			}
		}
		return list;
	}

	public GotyeMessage getLastMessage(GotyeUser target) {
		synchronized (store) {
			return last(own().get(target.getName()));
		}
	}

	public int getUnreadMessageCount(GotyeUser target) {
		int n = 0;
		synchronized (store) {
			List<GotyeMessage> list = own().get(target.getName());
			if (list != null) {
				for (GotyeMessage m : list) {
					n += m.read || m.sender.equals(user) ? 0 : 1;
				}
			}
		}
		return n;
	}

	/** the history with a peer: the last page, and one page older each time more is true; null without one */
	public List<GotyeMessage> getMessageList(GotyeUser target, boolean more) {
		synchronized (store) {
			List<GotyeMessage> list = own().get(target.getName());
			if (list == null) {
				return null;
			}
			Integer first = firstShown.get(target.getName());
			if (first == null) {
				first = Math.max(0, list.size() - PAGE);
			}
			if (more) {
				first = Math.max(0, first - PAGE);
			}
			firstShown.put(target.getName(), first);
			return new ArrayList<GotyeMessage>(list.subList(Math.min(first, list.size()), list.size()));
		}
	}

	/** stores the message on this side and sends it; it fails while no user is logged in here */
	public int sendMessage(final GotyeMessage message) {
		final GotyeMessage copy;
		final GotyeAPI receiver;
		synchronized (store) {
			if (message.dbId == 0) {
				message.dbId = nextId++;
				message.read = true;
				messages(message.sender.getName(), message.receiver.getName()).add(message);
			}
			if (user == null || !user.equals(message.sender)) {
				message.status = GotyeMessage.STATUS_SEND_FAILED;
				copy = null;
				receiver = null;
			} else {
				message.status = GotyeMessage.STATUS_SENT;
				copy = message.copyForReceiver();
				copy.dbId = nextId++;
				messages(message.receiver.getName(), message.sender.getName()).add(copy);
				receiver = online.get(message.receiver.getName());
			}
		}
		post(new Event() {
			void to(GotyeDelegate l) {
				l.onSendMessage(copy == null ? CODE_FAILED : CODE_OK, message);
			}
		});
		if (receiver != null) {
			receiver.post(new Event() {
				void to(GotyeDelegate l) {
					l.onReceiveMessage(copy);
				}
			});
		}
		return copy == null ? CODE_FAILED : CODE_OK;
	}

	/** removes one message of this side */
	public void deleteMessage(GotyeMessage message) {
		synchronized (store) {
			List<GotyeMessage> list = own().get(message.sender.equals(user) ? message.receiver.getName() : message.sender.getName());
			if (list != null) {
				list.remove(message);
			}
		}
	}

	public void markMessagesAsRead(GotyeUser target, boolean isTarget) {
		synchronized (store) {
			List<GotyeMessage> list = own().get(target.getName());
			if (list != null) {
				for (GotyeMessage m : list) {
					m.read = true;
				}
			}
		}
	}

	public void markOneMessageAsRead(GotyeMessage message, boolean isTarget) {
		message.read = true;
	}

	public void deleteSession(GotyeUser target, boolean alsoRemoveMessages) {
		synchronized (store) {
			own().remove(target.getName());
			firstShown.remove(target.getName());
		}
	}

	/** fetches the media's file to this side; the result comes through onDownloadMediaInMessage */
	public int downloadMediaInMessage(final GotyeMessage message) {
		final boolean ok = message.media != null && new File(message.media.url).exists();
		if (ok) {
			message.media.pathEx = message.media.url;
		}
		post(new Event() {
			void to(GotyeDelegate l) {
				l.onDownloadMediaInMessage(ok ? CODE_OK : CODE_FAILED, message);
			}
		});
		return ok ? CODE_OK : CODE_FAILED;
	}

	/** starts a voice message to the peer */
	public int startTalk(GotyeUser target) {
		talkTarget = target;
		return user == null ? CODE_FAILED : CODE_OK;
	}

	/** ends the voice message: the message to send, or null when no talk was started */
	public GotyeMessage stopTalk() {
		if (talkTarget == null || user == null) {
			talkTarget = null;
			return null;
		}
		String path;
		try {
			path = File.createTempFile("talk", ".amr").getPath();
		} catch (IOException e) {
			path = "";
		}
		GotyeMessage m = new GotyeMessage(user, talkTarget, GotyeMessageType.GotyeMessageTypeAudio, null, new GotyeMedia(path, path));
		talkTarget = null;
		return m;
	}

	private Map<String, List<GotyeMessage>> own() {
		if (user == null) {
			return new LinkedHashMap<String, List<GotyeMessage>>();
		}
		Map<String, List<GotyeMessage>> own = store.get(user.getName());
		if (own == null) {
			own = new LinkedHashMap<String, List<GotyeMessage>>();
			store.put(user.getName(), own);
		}
		return own;
	}

	private static List<GotyeMessage> messages(String owner, String peer) {
		Map<String, List<GotyeMessage>> own = store.get(owner);
		if (own == null) {
			own = new LinkedHashMap<String, List<GotyeMessage>>();
			store.put(owner, own);
		}
		List<GotyeMessage> list = own.get(peer);
		if (list == null) {
			list = new ArrayList<GotyeMessage>();
			own.put(peer, list);
		}
		return list;
	}

	private static GotyeMessage last(List<GotyeMessage> list) {
		return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
	}

	private static long lastId(List<GotyeMessage> list) {
		GotyeMessage m = last(list);
		return m == null ? 0 : m.dbId;
	}

	private abstract static class Event {
		abstract void to(GotyeDelegate l);
	}

	private void post(final Event event) {
		handler.post(new Runnable() {
			public void run() {
				for (GotyeDelegate l : new ArrayList<GotyeDelegate>(listeners)) {
					event.to(l);
				}
			}
		});
	}
}
