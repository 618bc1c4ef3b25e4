/*
 * Small working replacement for support-v7's RecyclerView (recyclerview-v7 is not served): a row or
 * column of the adapter's items that scrolls by dragging. It keeps one view per item, made again on
 * each change the adapter reports; its children are the item views, laid out from the scroll offset.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

	private LinearLayoutManager layoutManager;
	private Adapter<?> adapter;
	private int offset;
	private float lastTouch;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutManager(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		requestLayout();
	}

	/**
	 * Empty in this stub; in the support library this hint lets RecyclerView skip resizing itself
	 * when only the adapter's contents change.
	 */
	public void setHasFixedSize(boolean fixed) {
	}

	public void setAdapter(Adapter<?> adapter) {
		this.adapter = adapter;
		adapter.recyclerView = this;
		fill();
	}

	/** brings the item at position to the start */
	public void scrollToPosition(int position) {
		View child = getChildAt(position);
		if (child != null) {
			offset += horizontal() ? child.getLeft() : child.getTop();
			requestLayout();
		}
	}

	private boolean horizontal() {
		return layoutManager != null && layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	void fill() {
		removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// viewType is always 0 here, while the support library passes the value of the
			// adapter's getItemViewType(position).
			ViewHolder holder = adapter.onCreateViewHolder(this, 0);
			((Adapter) adapter).onBindViewHolder(holder, i);
			addView(holder.itemView);
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			child.measure(getChildMeasureSpec(horizontal() ? MeasureSpec.UNSPECIFIED : widthSpec, 0, lp.width),
					getChildMeasureSpec(horizontal() ? heightSpec : MeasureSpec.UNSPECIFIED, 0, lp.height));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int size = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			size += horizontal() ? child.getMeasuredWidth() : child.getMeasuredHeight();
		}
		offset = Math.max(0, Math.min(offset, size - (horizontal() ? r - l : b - t)));
		int at = -offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (horizontal()) {
				child.layout(at, 0, at + w, h);
				at += w;
			} else {
				child.layout(0, at, w, at + h);
				at += h;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouch = horizontal() ? ev.getX() : ev.getY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float now = horizontal() ? ev.getX() : ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			offset += (int) (lastTouch - now);
			requestLayout();
		}
		lastTouch = now;
		return true;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract int getItemCount();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public final void notifyDataSetChanged() {
			if (recyclerView != null) {
				recyclerView.fill();
			}
		}

		/**
		 * This stub rebuilds every item view for an insert or removal, while the support library
		 * rebinds only the changed range and animates it.
		 */
		public final void notifyItemInserted(int position) {
			notifyDataSetChanged();
		}

		public final void notifyItemRemoved(int position) {
			notifyDataSetChanged();
		}
	}
}
