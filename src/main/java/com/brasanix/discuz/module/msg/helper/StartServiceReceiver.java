/*
 * Starts GotyeService when the broadcast this receiver is registered for arrives; each start
 * re-runs the login.
 */
package com.brasanix.discuz.module.msg.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartServiceReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context,GotyeService.class));
    }
}
