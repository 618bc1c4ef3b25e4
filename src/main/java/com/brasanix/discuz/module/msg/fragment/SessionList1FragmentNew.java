/*
 * Session list screen built on the base session-list fragment, with its own layout and a
 * SessionList1FragmentAdapter created once over the inherited userMsgList. While resumed it tells
 * MsgNotificationHelper the user is on the session list.
 */
package com.brasanix.discuz.module.msg.fragment;

import android.view.View;

import com.brasanix.discuz.module.msg.fragment.adapter.SessionList1FragmentAdapter;
import com.brasanix.discuz.module.msg.helper.MsgNotificationHelper;

public class SessionList1FragmentNew extends BaseSessionListFragmentNew2 {

    @Override
    protected String getRootLayoutName() {
        return "msg_list1_fragment";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (adapter == null) {
            adapter = new SessionList1FragmentAdapter(activity, userMsgList, componentModel);
        }
        msgListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set after super.onResume and cleared after super.onPause, so it is true only
        // while this screen is resumed.
        MsgNotificationHelper.getInstance(activity.getApplicationContext()).setAtSessionList(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MsgNotificationHelper.getInstance(activity.getApplicationContext()).setAtSessionList(false);
    }
}
