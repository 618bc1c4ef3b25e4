/*
 * Bare holder pairing a row's title text with a marker view.
 */
package com.brasanix.discuz.module.live.fragment.adapter.holder;

import android.view.View;
import android.widget.TextView;

public class ParentHolder {
    public TextView title;
    public View markView;
}
