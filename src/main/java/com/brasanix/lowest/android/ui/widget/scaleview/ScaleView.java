/*
 * Zooms an image by view scale: a confirmed single tap is passed on as a click, and a double tap
 * toggles between normal size and twice the size.
 */
package com.brasanix.lowest.android.ui.widget.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that a double tap zooms in and out; a single tap is its click.
 */
public class ScaleView extends ImageView {

	private static final float ZOOM = 2f;

	private GestureDetector detector;

	public ScaleView(Context context) {
		this(context, null);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event makes the detector get the rest of the gesture, so taps
				// and double taps can be recognized.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles on the X scale only: 1 goes to 2, and any other value goes back to 1.
				float scale = getScaleX() == 1f ? ZOOM : 1f;
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ImageView's own touch handling never runs, so clicks come only through performClick
		// above.
		return detector.onTouchEvent(event);
	}

	/** back to the image's own size */
	public void resetView() {
		setScaleX(1f);
		setScaleY(1f);
	}
}
