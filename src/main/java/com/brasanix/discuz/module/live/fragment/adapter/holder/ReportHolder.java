/*
 * Plain holder of a row's views, plus the VideoReportListModel shown in that row. Keeping the
 * model here lets a row's data be read back from its holder.
 */
package com.brasanix.discuz.module.live.fragment.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.VideoReportListModel;

public class ReportHolder {
    public View rootView;
    public ImageView reportImge;
    public TextView reportTittle;

    public TextView reportPlayTittle;
    public TextView reportDate;

    public TextView reportUserName;
    public ImageView reportShare;

    public VideoReportListModel data;
}
