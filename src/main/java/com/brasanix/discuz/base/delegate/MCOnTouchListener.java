/*
 * Tracks one touch gesture in fields that are set on ACTION_DOWN and checked on ACTION_UP or
 * ACTION_CANCEL; subclasses get onClick with the event that ended the gesture.
 */
package com.brasanix.discuz.base.delegate;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;

/**
 * 在OnTouch下实现统一的OnClick事件，
 * 抬起或取消时移动距离小于TouchSlop才触发onClick
 *
 * 使用：继承此类，并实现onClick
 */
public abstract class MCOnTouchListener implements OnTouchListener {

	private boolean mTouchClick = false;
	private float startX;
	private float startY;
	private int mTouchSlop;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mTouchClick = true;
			startX = event.getX();
			startY = event.getY();
			ViewConfiguration vc = ViewConfiguration.get(v.getContext());
			mTouchSlop = vc.getScaledTouchSlop();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Example: with a slop of 24 px, a finger lifted 10 px right of where it went down
			// gives a click; 30 px does not.
			if (mTouchClick && Math.abs(event.getX() - startX) < mTouchSlop && Math.abs(event.getY() - startY) < mTouchSlop) {
				onClick(v, event);
			}
			mTouchClick = false;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		}
		// Returns false so the view's own handling still runs; later events of the gesture arrive
		// only if the view consumes ACTION_DOWN.
		return false;
	}

	public abstract void onClick(View v, MotionEvent event);
}
