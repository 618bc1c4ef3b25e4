/*
 * Adds sex label and icon views to SimpleHolder for user rows.
 */
package com.pelmevex.vplus.ui.activity.adapter.holder;

import android.view.View;
import android.widget.TextView;

public class UserHolder extends SimpleHolder{
    public TextView sexName ;
    public View     sexIcon ;
}
