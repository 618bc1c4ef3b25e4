package com.pelmevex.vplus.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelmevex.vplus.ui.activity.adapter.BaseVPGalleryAdapter;
import com.brasanix.lowest.base.utils.MCLogUtil;

/**
 * Gallery 控件
 * 
 * Horizontal strip that builds one child view per adapter item and asks the adapter to load
 * images only for children currently on screen.
 * 
 * @param <D>
 *            gallery 列表元素的类型
 * 
 * 
 */
public class VPGallery<D> extends HorizontalScrollView {

    public String             TAG              = "VPGallery";
    private BaseVPGalleryAdapter<D, ?> adapter;
    private LinearLayout      container;

    private Handler                    mHandlerStop     = null;
    private int                        COMMAND          = 12;
    private Object                     _lock            = new Object();

    private View                       header;
    private boolean                    isHeaderAdd;

    public VPGallery(Context context) {
        this(context, null);
    }

    public VPGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Scroll callbacks keep rescheduling this message, so image loading runs only once
        // scrolling has paused for about 50 ms.
        mHandlerStop = new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                if (msg.what == COMMAND) {
                    synchronized (_lock) {

                        setItemLoadImg();
                    }
                }
            }

        };
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // All item views live in this single horizontal container, so child index i matches
        // adapter item i, or i+1 once a header is added; footers come after the items.
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The header is only stored here; it is put into the container on the next setAdapter call.
     */
    public void addHeader(View header) {
        this.header = header;
    }

    public void addFooter(View footer) {
        if (footer != null) {
            container.addView(footer);
        }
    }

    public void setAdapter(BaseVPGalleryAdapter<D, ?> adapter) {
        synchronized (_lock) {
            this.adapter = adapter;
            // The first call with a header adds it at index 0; later calls keep it and drop every
            // view after it. Without a header all views are cleared, including any footer.
            if (header != null) {
                if (!isHeaderAdd) {
                    container.addView(header);
                    isHeaderAdd = true;
                } else {
                    container.removeViews(1, container.getChildCount() - 1);
                }
            } else {
                container.removeAllViews();
            }
            int count = adapter.getCount();
            for(int i=0;i<count;i++) {
                final int position = i;
                View view = adapter.getView(i, null, null);
                container.addView(view);
                // Visible items load their images once the last view has been added; an empty
                // adapter loads nothing.
                if(position == count -1) {
                    setItemLoadImg();
                }
            }

        }
    }

    public void setItemLoadImg() {
        synchronized (_lock) {
            int left = getScrollX();
            int right = left + getWidth();
            int count = container.getChildCount();
            int offset = isHeaderAdd ? 1 : 0;
            for (int i = 0; i < count; i++) {
                MCLogUtil.e(TAG, "=======setItemLoadImg=====" + i);
                View child = container.getChildAt(i);
                // A child counts as visible when its horizontal span overlaps the scrolled window,
                // edges included; e.g. scrollX 300 and width 720 give the window 300..1020. The
                // header and footers hold no item.
                int position = i - offset;
                if (position >= 0 && position < adapter.getCount()
                        && left <= child.getRight() && child.getLeft() <= right) {
                    adapter.loadItemImg(child,adapter.getItem(position),position);
                }

            }
        }
    }

    public void addItem(D d) {
        synchronized (_lock) {
            View item = adapter.addItem(d);
            // The new item goes first, after any header, and its image loads at once, whatever the
            // scroll position.
            container.addView(item, isHeaderAdd ? 1 : 0);
            adapter.loadItemImg(item,d,0);
        }
    }

    /**
     * 删除元素
     * @param d 需要删除的数据,具体条件由{@link BaseVPGalleryAdapter#isNeedRemove}规定.
     */
    public void removeItem(D d) {
        synchronized (_lock) {
            int count = adapter.getCount();
            // Walks the items backwards so removing a view does not shift the indices still to be
            // checked; item i's view comes after the header.
            for(int i=count-1;i>=0;i--) {
                final D dUseing = adapter.getItem(i);
                if(adapter.isNeedRemove(dUseing, d))
                    container.removeViewAt(i + (isHeaderAdd ? 1 : 0));
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Cancels the pending load and schedules a new one, so a run of scroll events ends in a
        // single image load.
        mHandlerStop.removeMessages(COMMAND);
        mHandlerStop.sendEmptyMessageDelayed(COMMAND, 50);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
