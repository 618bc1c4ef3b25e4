/*
 * Fills the pop-up screen's content area with a fresh login fragment; the base class supplies the
 * bar and back handling.
 */
package com.brasanix.discuz.activity;

import android.support.v4.app.Fragment;

import com.brasanix.discuz.module.user.fragment.UserLoginFragment;

/**
 * The forum's sign-in screen (see LoginHelper).
 */
public class LoginActivity extends PopComponentActivity {

	@Override
	protected Fragment initContentFragment() {
		return new UserLoginFragment();
	}
}
