package com.brasanix.discuz.module.msg.fragment.activity;

/**
 * The signed-in user's new friends, from the forum server, shown as AtListActivity shows its list.
 */
public class FriendListActivity extends AtListActivity {

	@Override
	protected String getAction() {
		// Rows parse the same way, so each entry needs userName and content keys.
		return "user/friendlist";
	}

	@Override
	protected String getTitleName() {
		return "mc_forum_new_friend";
	}
}
