/*
 * Shared bag of view references: each adapter fills only the fields its layout has, leaving the
 * rest null.
 */
package com.pelmevex.vplus.ui.activity.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.ui.widget.VPRoundPreView;

public class SimpleHolder{
    /**
     * UserHeadAdapter fills headImg and VideoDetailIconAdapter fills preImg.
     */
    public ImageView headImg ;
    public ImageView preImg ;
    public TextView nameText ;
    public TextView timeText ;

    public TextView titleText ;
    public TextView scanText ;
    public TextView surportText ;
    public TextView descText ;
    public TextView addressText ;
    public Button optionBtn ;
    public VPRoundPreView preView ;
    public View itemBox ;
}
