/*
 * Lets a list have its scrolling switched off while row taps still work. With scrolling on, every
 * touch passes straight through. With it off, moves are dropped, and a release or cancel reaches
 * the list only if it lands on the row where the press began.
 */
package com.pelmevex.vplus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class VPChatListView extends ListView {

    private boolean scrollEnable = true;
    /**
     * Row under the finger at ACTION_DOWN, compared with the row under the finger at release or
     * cancel.
     */
    private int mPosition;

    public VPChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VPChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPChatListView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDispatchTouchEvent = true;
        if (scrollEnable) {
            isDispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    isDispatchTouchEvent = super.dispatchTouchEvent(ev);
                    break;
                // Dropping moves keeps the list from scrolling or starting a fling while scrolling
                // is off.
                case MotionEvent.ACTION_MOVE:

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());

                    // A release on another row, e.g. pressed on row 2 and released on row 4,
                    // clears the pressed look and returns true without dispatching, so no click
                    // fires; both branches return, so nothing falls into default.
                    if (position != mPosition) {
                        setPressed(false);
                        invalidate();
                        return isDispatchTouchEvent;
                    } else {
                        // Same row: the event reaches the list once.
                        return super.dispatchTouchEvent(ev);

                    }
                default:
                    isDispatchTouchEvent = super.dispatchTouchEvent(ev);
                    break;
            }
        }
        return isDispatchTouchEvent;

    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

}
