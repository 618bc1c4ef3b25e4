/*
 * Plain holder of public view fields grouped by region of a list row. Nothing here finds or binds
 * views, so the adapter that uses it must assign each field it needs, and any field left
 * unassigned stays null.
 */
package com.pelmevex.vplus.ui.activity.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SimpleHolderNew {
    // 左侧用户信息布局
    public View rootView;
    public ImageView videoListUserImage;
    public View videoListStatusImage;
    public TextView videoListOnlineNumber;
    public ImageView videoListOnlineIco;
    public TextView videoListLocation;
    public TextView videoListUserName;
    public TextView videoListUpvoteNumber;

    // 右侧视频信息布局
    public ImageView preImg;
    public TextView videoListTittle;

    // 上部报告信息
    public ImageView reportImge;
    public TextView reportUserName;
    public TextView reportTittle;
    public ImageView reportShare;
    public TextView reportDate;

    // 下部视频信息
    public TextView reportPlayTittle;
    public View coverBtn;
    public Button reportPlayButton;
}
