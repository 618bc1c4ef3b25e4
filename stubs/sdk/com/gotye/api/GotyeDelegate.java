/*
 * Stand-in for the Gotye IM SDK (com.gotye.api), which no registry serves: the listener of a client's
 * events; each callback arrives on the main thread. A code of 0 is success.
 */
package com.gotye.api;

public class GotyeDelegate {

	public void onReceiveMessage(GotyeMessage message) {
	}

	public void onSendMessage(int code, GotyeMessage message) {
	}

	public void onDownloadMediaInMessage(int code, GotyeMessage message) {
	}
}
