/*
 * Turns a plain ListView into a list with a pull-down refresh header and a load-more footer, both
 * built in code and added as the list's own header and footer views. onTouchEvent moves the header
 * through its states by pull distance and calls onRefresh when the pull is released past the
 * threshold. onScroll starts a load when the footer comes into sight. Callers end each cycle
 * themselves: onRefreshComplete hides the header, and onBottomRefreshComplete sets the footer's
 * next state. No load-more starts while the header is refreshing, and scroll events are passed on
 * to up to two caller listeners.
 */
package com.brasanix.lowest.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * A ListView with a pull-down header that refreshes the list and a footer that loads more rows when
 * the list reaches its bottom.
 * Header states: 0 hidden, 1 pull to refresh, 2 release to refresh, 3 refreshing.
 * Footer states: 0 more can load, 1 loading, 2 no data, 3 all loaded, 4 load failed, 6 hidden.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public static final int HEADER_HIDE = 0;
	public static final int HEADER_PULL = 1;
	public static final int HEADER_RELEASE = 2;
	public static final int HEADER_REFRESHING = 3;

	public static final int FOOTER_MORE = 0;
	public static final int FOOTER_LOADING = 1;
	public static final int FOOTER_NO_DATA = 2;
	public static final int FOOTER_END = 3;
	public static final int FOOTER_FAILED = 4;
	public static final int FOOTER_HIDE = 6;

	/** header and footer texts by state */
	private static final String[] HEADER_TEXTS = { "", "mc_forum_pull_to_refresh", "mc_forum_release_to_refresh",
			"mc_forum_refreshing" };
	/**
	 * Indexed by footer state, so FOOTER_HIDE (6) lies past its end and has no text;
	 * onBottomRefreshComplete hides the footer for it.
	 */
	private static final String[] FOOTER_TEXTS = { "mc_forum_load_more", "mc_forum_loading_more", "mc_forum_no_data",
			"mc_forum_load_all", "mc_forum_load_failed" };

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnBottomRefreshListener {
		void onRefresh();
	}

	public interface OnScrollListener {
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScrollDirection(boolean isUp, int distance);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private MCResource resource;
	private OnRefreshListener refreshListener;
	private OnBottomRefreshListener bottomRefreshListener;
	private OnScrollListener scrollListener;
	/**
	 * The list registers itself with the base class as its scroll listener, so a listener a caller
	 * sets is kept here and called from onScroll and onScrollStateChanged.
	 */
	private AbsListView.OnScrollListener outScrollListener;

	private LinearLayout headerLayout;
	private TextView headerText;
	private LinearLayout footerLayout;
	private TextView footerText;
	/**
	 * Texts set through updateHeaderLabel, one per header state; a null entry falls back to the
	 * resource text in HEADER_TEXTS.
	 */
	private String[] headerLabels = new String[HEADER_TEXTS.length];

	private int headerState = HEADER_HIDE;
	private int footerState = FOOTER_HIDE;
	private boolean pullEnable = true;
	/**
	 * Y of the touch where the pull started, or -1 while no pull has started because the list was
	 * not at its top.
	 */
	private float downY = -1;
	private int releaseDistance;
	/**
	 * The first visible row and its top from the last scroll report, compared in onScroll to tell
	 * the scroll's direction.
	 */
	private int lastFirstItem;
	private int lastFirstTop;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		resource = MCResource.getInstance(context);
		releaseDistance = MCPhoneUtil.dip2px(context, 60);
		int padding = MCPhoneUtil.dip2px(context, 12);

		headerLayout = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, padding, 0, padding);
		headerLayout.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Not selectable, so the header never takes focus or clicks as a list row.
		addHeaderView(headerLayout, null, false);

		footerLayout = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, padding, 0, padding);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// a failed or waiting page loads again on a tap; a list that only refreshes refreshes
				if (footerState == FOOTER_FAILED && bottomRefreshListener == null) {
					onBottomRefreshComplete(FOOTER_HIDE);
					onRefresh();
				} else if (footerState == FOOTER_MORE || footerState == FOOTER_FAILED) {
					loadMore();
				}
			}
		});
		footerLayout.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footerLayout, null, false);

		setHeaderState(HEADER_HIDE, 0);
		onBottomRefreshComplete(FOOTER_HIDE);
		// Goes to the base class directly, because this class's own setOnScrollListener only
		// stores the listener and would not register the list.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
		this.bottomRefreshListener = listener;
	}

	public void setScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	/** a caller's scroll listener is told of scrolls besides the list's own load-more check */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		this.outScrollListener = l;
	}

	/** refreshes from code, showing the refreshing header */
	public void onRefresh() {
		onRefresh(true);
	}

	/** refreshes from code; showHeader false refreshes without showing the header */
	public void onRefresh(boolean showHeader) {
		// setSelection(0) brings the header row into sight. With the pull header removed, the
		// listener is still called but nothing is shown.
		if (showHeader && pullEnable) {
			setHeaderState(HEADER_REFRESHING, 0);
			setSelection(0);
		}
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		setHeaderState(HEADER_HIDE, 0);
	}

	public void onBottomRefreshComplete(int state) {
		onBottomRefreshComplete(state, null);
	}

	/** sets the footer's state, with its own text when label is not null */
	public void onBottomRefreshComplete(int state, String label) {
		footerState = state;
		// The state is stored even when hidden, so FOOTER_HIDE or an out-of-range value also stops
		// the load-more check in onScroll and the footer's tap.
		if (state == FOOTER_HIDE || state < 0 || state >= FOOTER_TEXTS.length) {
			footerText.setVisibility(View.GONE);
			return;
		}
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(label != null ? label : resource.getString(FOOTER_TEXTS[state]));
	}

	public int getHeaderState() {
		return headerState;
	}

	/** takes the pull-down header away: the list refreshes from code only */
	public void removePullToRefreshLayout() {
		// With this false, onTouchEvent no longer tracks pulls and onRefresh no longer shows the
		// header.
		pullEnable = false;
		setHeaderState(HEADER_HIDE, 0);
		removeHeaderView(headerLayout);
	}

	public void removeFooterLayout() {
		onBottomRefreshComplete(FOOTER_HIDE);
		removeFooterView(footerLayout);
	}

	/** the header's own text for one of its states */
	public void updateHeaderLabel(int state, String label) {
		// Out-of-range states are ignored. A label for HEADER_HIDE is stored but never shown,
		// because that state hides the text.
		if (state >= 0 && state < headerLabels.length) {
			headerLabels[state] = label;
			if (state == headerState) {
				headerText.setText(label);
			}
		}
	}

	/**
	 * pullDistance becomes the header's top padding, so the text moves down with the finger;
	 * hiding resets it to 0.
	 */
	private void setHeaderState(int state, int pullDistance) {
		headerState = state;
		if (state == HEADER_HIDE) {
			headerText.setVisibility(View.GONE);
			headerLayout.setPadding(0, 0, 0, 0);
			return;
		}
		headerText.setVisibility(View.VISIBLE);
		headerText.setText(headerLabels[state] != null ? headerLabels[state] : resource.getString(HEADER_TEXTS[state]));
		headerLayout.setPadding(0, pullDistance, 0, 0);
	}

	private void loadMore() {
		// Setting the footer to loading first also stops onScroll from starting this again, since
		// the state is no longer FOOTER_MORE.
		if (bottomRefreshListener != null && headerState != HEADER_REFRESHING) {
			onBottomRefreshComplete(FOOTER_LOADING);
			bottomRefreshListener.onRefresh();
		}
	}

	private boolean isAtTop() {
		// Position 0 is the pull header itself, so the list is at its top only when that row's top
		// has not gone above the padding; an empty list counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullEnable && headerState != HEADER_REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = isAtTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began mid-list can still become a pull once the list has scrolled
				// back to its top.
				if (downY < 0 && isAtTop()) {
					downY = ev.getY();
				}
				// Half the finger's travel: a 200 px drag down gives a 100 px pull. The state
				// turns to RELEASE once the pull reaches releaseDistance.
				int distance = downY < 0 ? 0 : (int) ((ev.getY() - downY) / 2);
				if (distance > 0) {
					setHeaderState(distance >= releaseDistance ? HEADER_RELEASE : HEADER_PULL, distance);
					// The move is consumed, so the list does not scroll while the header is being
					// pulled.
					return true;
				} else if (headerState != HEADER_HIDE) {
					setHeaderState(HEADER_HIDE, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			// A cancelled gesture counts as a release, so a pull past the threshold still
			// refreshes.
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				if (headerState == HEADER_RELEASE) {
					onRefresh(true);
					return true;
				} else if (headerState == HEADER_PULL) {
					setHeaderState(HEADER_HIDE, 0);
					return true;
				}
				break;
			default:
				break;
			}
		}
		// While refreshing, or with pulling turned off, touches get the ListView's normal
		// handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outScrollListener != null) {
			outScrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outScrollListener != null) {
			outScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// the direction: a later first row, or the same row moved up, is a scroll up
			int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
			if (firstVisibleItem != lastFirstItem || top != lastFirstTop) {
				// For example, the same first row moving its top from -20 to -50 is a scroll up
				// with distance 30.
				boolean isUp = firstVisibleItem > lastFirstItem || (firstVisibleItem == lastFirstItem && top < lastFirstTop);
				scrollListener.onScrollDirection(isUp, Math.abs(top - lastFirstTop));
				lastFirstItem = firstVisibleItem;
				lastFirstTop = top;
			}
		}
		// the footer came into sight while more rows can load
		if (footerState == FOOTER_MORE && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
