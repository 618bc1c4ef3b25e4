/*
 * Covers PullToRefreshListView's header and footer states and how PullToRefreshHeaderBaseAdapter
 * flattens sections into list positions. list() fills the given list with numbered rows, installs
 * listeners that only count calls into refreshes and bottomLoads, shows the list and idles so it
 * is laid out. footerText reads the footer's text, or null when the footer is hidden. JUnit makes
 * a new instance per test method, so each test starts with its own activity and with both counters
 * at zero.
 */
package com.brasanix.lowest.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private int refreshes;
	private int bottomLoads;

	/**
	 * Returns the same list it was given; setting the content view and idling lays it out so
	 * footerText has child views to read.
	 */
	private PullToRefreshListView list(PullToRefreshListView list, int rows) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			items.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}
		});
		list.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				bottomLoads++;
			}
		});
		activity.setContentView(list);
		ShadowLooper.idleMainLooper();
		return list;
	}

	private String footerText(PullToRefreshListView list) {
		// Relies on the footer being the last laid-out child, with its text view as first child;
		// this holds for short lists like the two-row ones here.
		TextView footer = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
		// Null stands for a hidden footer, so assertNull means the footer is not shown.
		return footer.getVisibility() == View.VISIBLE ? footer.getText().toString() : null;
	}

	@Test
	public void refreshShowsHeaderUntilComplete() {
		PullToRefreshListView list = list(new PullToRefreshListView(activity), 2);
		// onRefresh() calls the listener and shows the refreshing header, while onRefresh(false)
		// below calls it but leaves the header hidden.
		list.onRefresh();
		assertEquals(1, refreshes);
		assertEquals(PullToRefreshListView.HEADER_REFRESHING, list.getHeaderState());
		list.onRefreshComplete();
		assertEquals(PullToRefreshListView.HEADER_HIDE, list.getHeaderState());
		list.onRefresh(false);
		assertEquals(2, refreshes);
		assertEquals(PullToRefreshListView.HEADER_HIDE, list.getHeaderState());
	}

	@Test
	public void footerStates() {
		PullToRefreshListView list = list(new PullToRefreshListView(activity), 2);
		assertNull(footerText(list));
		list.onBottomRefreshComplete(PullToRefreshListView.FOOTER_END);
		assertEquals("已全部加载", footerText(list));
		list.onBottomRefreshComplete(PullToRefreshListView.FOOTER_NO_DATA);
		assertEquals("暂无数据", footerText(list));
		list.onBottomRefreshComplete(PullToRefreshListView.FOOTER_END, "没有内容");
		assertEquals("没有内容", footerText(list));
		// Setting end or no-data states requests no page.
		assertEquals(0, bottomLoads);
		// the footer in sight while more can load: one page is asked for, and the footer shows loading
		list.onBottomRefreshComplete(PullToRefreshListView.FOOTER_MORE);
		// The page request follows a layout pass with the footer in view rather than the state
		// change itself, so layout is forced and the looper idled.
		list.requestLayout();
		ShadowLooper.idleMainLooper();
		assertEquals(1, bottomLoads);
		assertEquals("正在加载…", footerText(list));
		// a failed page loads again on a tap
		list.onBottomRefreshComplete(PullToRefreshListView.FOOTER_FAILED);
		((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
		// Tapping the footer's text view after a failure calls the bottom listener again, taking
		// the count from 1 to 2.
		assertEquals(2, bottomLoads);
		list.onBottomRefreshComplete(PullToRefreshListView.FOOTER_HIDE);
		assertNull(footerText(list));
	}

	@Test
	public void sectionsMapFlatPositions() {
		PullToRefreshHeaderBaseAdapter adapter = new PullToRefreshHeaderBaseAdapter() {
			// Two sections of 2 and 1 items; each section gets a header row, so the flat count is
			// 2 + 1 + 2 = 5.
			final List<List<String>> sections = Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c"));

			public Object getItem(int section, int position) {
				return sections.get(section).get(position);
			}

			public long getItemId(int section, int position) {
				return position;
			}

			public int getSectionCount() {
				return sections.size();
			}

			public int getCountForSection(int section) {
				return sections.get(section).size();
			}

			public int getItemViewType(int section, int position) {
				return section;
			}

			public int getItemViewTypeCount() {
				return 2;
			}

			public View getItemView(int section, int position, View convertView, ViewGroup parent) {
				TextView v = new TextView(activity);
				v.setText((String) getItem(section, position));
				return v;
			}

			public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
				TextView v = new TextView(activity);
				v.setText("section " + section);
				return v;
			}
		};
		assertEquals(5, adapter.getCount());
		// Types are the adapter's 2 item types plus one for headers, which takes the last index,
		// 2.
		assertEquals(3, adapter.getViewTypeCount());
		String[] texts = { "section 0", "a", "b", "section 1", "c" };
		// Trace: 0 is section 0's header, 1 and 2 its items of type 0, 3 section 1's header, 4 its
		// item of type 1.
		int[] types = { 2, 0, 0, 2, 1 };
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], ((TextView) adapter.getView(i, null, null)).getText().toString());
			assertEquals(types[i], adapter.getItemViewType(i));
			// Header rows are not enabled; item rows are.
			assertEquals(types[i] != 2, adapter.isEnabled(i));
		}
		assertEquals("c", adapter.getItem(4));
		// A header position has no item, so getItem gives null.
		assertNull(adapter.getItem(3));
		PullToRefreshHeaderListView list = new PullToRefreshHeaderListView(activity);
		list.setAdapter(adapter);
		activity.setContentView(list);
		ShadowLooper.idleMainLooper();
		// The list may add its own rows around the adapter's, so only a lower bound of 5 is
		// checked.
		assertTrue(list.getCount() >= 5);
		// Flat position 2 is item "b", not a header.
		assertFalse(adapter.isSectionHeader(2));
	}
}
