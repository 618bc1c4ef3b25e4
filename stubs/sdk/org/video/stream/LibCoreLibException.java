/*
 * Stand-in for the RTMP SDK (org.video.stream), which can't be had: the player could not start.
 */
package org.video.stream;

public class LibCoreLibException extends Exception {
	public LibCoreLibException(String message) {
		super(message);
	}
}
