package com.brasanix.lowest.android.ui.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class MCTouchUtil {

	/** enlarges the view's tap area by the given px on each side, through its parent */
	public static void createTouchDelegate(final View view, final int expand) {
		final View parent = (View) view.getParent();
		// Posted so the hit rect is read after layout; before layout the rect would be empty.
		parent.post(new Runnable() {
			public void run() {
				Rect rect = new Rect();
				view.getHitRect(rect);
				// A negative inset grows the rect: an expand of 10 turns 100x40 into 120x60. A
				// parent keeps one touch delegate, so a later call for another child replaces this
				// one.
				rect.inset(-expand, -expand);
				parent.setTouchDelegate(new TouchDelegate(rect, view));
			}
		});
	}
}
