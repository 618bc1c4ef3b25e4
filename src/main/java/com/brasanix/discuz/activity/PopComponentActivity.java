/*
 * Builds a screen that holds one fragment. onCreate inflates the layout, wires the top back
 * button, then either reuses a fragment the FragmentManager already holds in the content area or
 * creates one through the subclass hook and adds it. onBackPressed lets a BaseFragment claim the
 * back press before the screen finishes.
 */
package com.brasanix.discuz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * A screen of one fragment under a top bar (title, back): the subclass names the fragment in
 * initContentFragment(), which gets the Intent's extras as its arguments.
 */
public abstract class PopComponentActivity extends FragmentActivity {

	protected MCResource resource;

	protected Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCResource.getInstance(this);
		setContentView(resource.getLayoutId("base_pop_component_activity"));
		findViewById(resource.getViewId("top_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		int container = resource.getViewId("content_layout");
		// After a rotation or a restore, the manager already holds the fragment; creating and
		// adding another would stack two copies in the container.
		fragment = getSupportFragmentManager().findFragmentById(container);
		if (fragment == null) {
			fragment = initContentFragment();
			if (getIntent().getExtras() != null) {
				fragment.setArguments(getIntent().getExtras());
			}
			getSupportFragmentManager().beginTransaction().add(container, fragment).commit();
		}
	}

	protected abstract Fragment initContentFragment();

	@Override
	public void onBackPressed() {
		// Back is swallowed only when the fragment is a BaseFragment that reports a child took it;
		// otherwise the screen closes.
		if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isChildInteruptBackPress()) {
			return;
		}
		finish();
	}
}
