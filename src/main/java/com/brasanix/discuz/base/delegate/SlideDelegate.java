package com.brasanix.discuz.base.delegate;

/**
 * Asked by the host screen whether a swipe may close it.
 */
public interface SlideDelegate {
	boolean isSlideFullScreen();
}
