package com.pelmevex.vplus.ui.delegate;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/*只触发Click事件，会过滤scroll事件*/
public abstract class VPOnTouchListener implements View.OnTouchListener {
    private float startX;
    private float startY;
    private boolean mTouchClick = false;
    private int mTouchSlop;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index so multi-touch down and up events still match the cases
        // below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchClick = true;
                startX = event.getX();
                startY = event.getY();
                ViewConfiguration viewConfiguration = ViewConfiguration.get(v.getContext());
                // The slop is read on every press so it always follows the current view's context
                // and density.
                mTouchSlop = viewConfiguration.getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A click needs a press that was seen and a release (not a cancel) within the slop
                // on both axes; for example, with a 16 px slop, a 20 px drift on X is a scroll.
                if (action == MotionEvent.ACTION_UP && mTouchClick && Math.abs(event.getX() - startX) < mTouchSlop
                        && Math.abs(event.getY() - startY) < mTouchSlop) {
                    onClick(v, event);
                }
                mTouchClick = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events are left unconsumed so a scrolling parent can still act on them.
                return false;
        }

        return true;
    }

    public abstract void onClick(View v, MotionEvent event);
}
