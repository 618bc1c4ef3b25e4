/*
 * Plain holder of public view fields for one list row. It has no constructor or logic, so every
 * field stays null until the code that builds the row assigns it.
 */
package com.brasanix.discuz.module.live.fragment.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LiveHolder {
    public View rootView;
    public View coverBtn;

    public ImageView preImg;
    public View videoListStatusImage;
    public TextView videoListTittle;

    public ImageView videoListUserImage;
    public TextView videoListUserName;
    public TextView videoListLocation;

    public TextView videoListOnlineNumber;
    public ImageView videoListOnlineIco;
    public TextView videoListUpvoteNumber;
}
