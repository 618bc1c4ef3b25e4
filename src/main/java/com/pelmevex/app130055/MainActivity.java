/*
 * Connects five tab buttons, found by resource name, to one click handler. A tap selects that
 * button, clears the others and puts a new fragment for the tab into main_content. The first tab
 * is shown only on a fresh start, because after recreation the fragment manager restores the
 * previous fragment itself.
 */
package com.pelmevex.app130055;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.brasanix.discuz.module.board.fragment.BoardListFragment3;
import com.brasanix.discuz.module.live.fragment.VideoLiveFragment;
import com.brasanix.discuz.module.msg.fragment.SessionList1FragmentNew;
import com.brasanix.lowest.base.utils.MCResource;
import com.pelmevex.vplus.ui.activity.fragment.VideoListFragment;
import com.pelmevex.vplus.ui.activity.fragment.VideoReportFragment;

/**
 * The launcher: one row of tab buttons over the top-level fragment of the chosen tab.
 */
public class MainActivity extends FragmentActivity implements OnClickListener {

	/** the tab buttons' view names, in their row's order */
	private static final String[] TABS = { "main_tab_live", "main_tab_vplus", "main_tab_forecast", "main_tab_board",
			"main_tab_msg" };

	private MCResource resource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCResource.getInstance(this);
		setContentView(resource.getLayoutId("main_activity"));
		for (String tab : TABS) {
			findViewById(resource.getViewId(tab)).setOnClickListener(this);
		}
		if (savedInstanceState == null) {
			showTab(0);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			// Ids are resolved by name on every click and compared with the tapped view's id.
			if (v.getId() == resource.getViewId(TABS[i])) {
				showTab(i);
			}
		}
	}

	private void showTab(int tab) {
		for (int i = 0; i < TABS.length; i++) {
			// For example, tab 2 selects main_tab_forecast and deselects the other four buttons.
			findViewById(resource.getViewId(TABS[i])).setSelected(i == tab);
		}
		Fragment fragment = createFragment(tab);
		if (fragment != null) {
			// replace removes the current fragment, so every tap, even on the tab already showing,
			// builds a fresh fragment.
			getSupportFragmentManager().beginTransaction()
					.replace(resource.getViewId("main_content"), fragment).commit();
		}
	}

	/** the top-level fragment of a tab */
	private Fragment createFragment(int tab) {
		switch (tab) {
		// Cases follow the TABS order. An index outside 0 to 4 yields null, and showTab then
		// changes only the selection.
		case 0:
			return new VideoLiveFragment();
		case 1:
			return new VideoListFragment();
		case 2:
			return new VideoReportFragment();
		case 3:
			return new BoardListFragment3();
		case 4:
			return new SessionList1FragmentNew();
		default:
			return null;
		}
	}
}
