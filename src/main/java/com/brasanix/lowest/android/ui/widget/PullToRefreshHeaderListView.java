package com.brasanix.lowest.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A PullToRefreshListView over a PullToRefreshHeaderBaseAdapter: the header of the section at the
 * top stays pinned there while its rows scroll under it, and the next section's header pushes it up.
 */
public class PullToRefreshHeaderListView extends PullToRefreshListView {

	private PullToRefreshHeaderBaseAdapter sectionAdapter;
	private View pinnedView;

	public PullToRefreshHeaderListView(Context context) {
		super(context);
	}

	public PullToRefreshHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter turns pinning off.
		sectionAdapter = adapter instanceof PullToRefreshHeaderBaseAdapter ? (PullToRefreshHeaderBaseAdapter) adapter : null;
		// The view made for the old adapter is not reused as convertView for the new one.
		pinnedView = null;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// It is drawn after the children, so the pinned header lies over the rows.
		super.dispatchDraw(canvas);
		if (sectionAdapter == null || getChildCount() == 0) {
			return;
		}
		// rows of the adapter only: nothing is pinned while the pull header is in sight
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (first < 0 || first >= sectionAdapter.getCount()) {
			return;
		}
		int section = sectionAdapter.getSectionForPosition(first);
		pinnedView = sectionAdapter.getSectionHeaderView(section, pinnedView, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// The width is exactly the inner width; the height is as tall as the header wants.
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = pinnedView.getMeasuredHeight();
		pinnedView.layout(0, 0, width, height);
		int offset = 0;
		if (getChildCount() > 1 && first + 1 < sectionAdapter.getCount() && sectionAdapter.isSectionHeader(first + 1)) {
			// When the next row is the next section's header, the pinned view moves up by the
			// overlap. With height 40 and that header's top at 25, offset is -15.
			offset = Math.min(0, getChildAt(1).getTop() - height);
		}
		canvas.save();
		// The padding shift lines the pinned view up with the rows.
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
