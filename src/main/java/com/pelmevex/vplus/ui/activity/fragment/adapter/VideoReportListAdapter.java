/*
 * Binds video report entries to list rows through a base list adapter. Each row is inflated, its
 * child views are stored in a holder, and the item layout is sized to the full display width with
 * a height set by a fixed ratio. Each bind then fills in the title, nickname, thumbnail and click
 * handlers. The date area counts down to the report's time. Once that time has passed, the current
 * user's own rows swap to a play title and button, while other users' rows show a fixed "will
 * play" string. changeReportState reads the model from the date view's tag, so that tag must be
 * set before it is called.
 */
package com.pelmevex.vplus.ui.activity.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.model.RecordIntentModel;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.ui.activity.adapter.BaseListAdapter;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolderNew;
import com.pelmevex.vplus.ui.dialog.ReportDialog;
import com.pelmevex.vplus.utils.MCDateUtil;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class VideoReportListAdapter extends BaseListAdapter<VideoReportListModel, SimpleHolderNew> {

    String TAG = VideoReportListAdapter.class.getSimpleName();
    /**
     * Computed once in the constructor, so every row gets the same size.
     */
    private int itemImgWidth, itemImgHeight;

    public VideoReportListAdapter(Context context, List<VideoReportListModel> list) {
        super(context, list);
        itemImgWidth = MCPhoneUtil.getDisplayWidth(context);
        // Height follows width through RATIO_VIDEO_REPORT_ITEM; for example, a 1080-pixel display
        // with a ratio of 0.5 would give 1080 by 540 rows.
        itemImgHeight = (int) (itemImgWidth * VPModelConstant.RATIO_VIDEO_REPORT_ITEM);
    }

    @Override
    protected View inflatView(LayoutInflater inflater) {
        return inflater.inflate(resource.getLayoutId("fragment_video_report_list_item"), null);
    }

    @Override
    protected void initViews(View view, SimpleHolderNew holder) {
        holder.rootView = view.findViewById(resource.getViewId("item_layout"));
        holder.reportImge = (ImageView) view.findViewById(resource.getViewId("report_img"));
        holder.reportDate = (TextView) view.findViewById(resource.getViewId("report_date"));
        holder.reportTittle = (TextView) view.findViewById(resource.getViewId("report_tittle"));
        holder.reportUserName = (TextView) view.findViewById(resource.getViewId("report_user"));
        holder.reportShare = (ImageView) view.findViewById(resource.getViewId("report_share"));
        holder.reportPlayTittle = (TextView) view.findViewById(resource.getViewId("play_tittle"));
        holder.reportPlayButton = (Button) view.findViewById(resource.getViewId("start_record"));

        // Only the item_layout view is resized, reusing its existing layout params object.
        ViewGroup.LayoutParams lps = holder.rootView.getLayoutParams();
        lps.width = itemImgWidth;
        lps.height = itemImgHeight;
        holder.rootView.setLayoutParams(lps);
    }

    @Override
    protected SimpleHolderNew createHolder() {
        return new SimpleHolderNew();
    }

    @Override
    protected void initViewsData(View convertView,
                                 SimpleHolderNew holder,
                                 final VideoReportListModel data,
                                 int position){
        holder.reportTittle.setText(data.title + " ");

        // Only the null case hides the name, here and in changeReportState further down.
        if(data.userNickname == null){
            holder.reportUserName.setVisibility(View.GONE);
        }else{
            holder.reportUserName.setText(data.userNickname + " ");
        }

        holder.reportPlayTittle.setText(data.title + " ");
        // Stores the model on the date view so changeStateReport can work from the holder alone; a
        // recycled row gets the new model on every bind.
        holder.reportDate.setTag(data);
        changeReportState(holder);

        // Clears the previous bitmap first so a recycled row does not show the old item's image
        // while the new one loads.
        holder.reportImge.setImageDrawable(null);
        // Loading goes through the Universal Image Loader singleton, with list_item_icon3 as the
        // default drawable in the display options.
        ImageLoader.getInstance().displayImage(data.icon, holder.reportImge,
        		VPImageStyleUtils.getDefaultListDrawableOptions(resource.getDrawable("list_item_icon3")));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tap opens a new ReportDialog for this row's model.
                new ReportDialog(context, data).show();
            }
        });

        holder.reportPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordIntentModel recordModel = new RecordIntentModel();
                recordModel.businessType = "FORECAST";
                recordModel.businessId = data.forecastId;
				recordModel.title = data.title;
            }
        });

        holder.reportShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Public so it can run outside a bind, for example to refresh the countdown. It relies only on
     * the model tagged on the date view and does nothing when that tag is missing or of another
     * type.
     */
    public void changeReportState(SimpleHolderNew holder) {
        TextView reportText = holder.reportDate;
        if(holder.reportDate.getTag()!=null&&holder.reportDate.getTag() instanceof VideoReportListModel){

            VideoReportListModel data = (VideoReportListModel) holder.reportDate.getTag();
            // Milliseconds left until micDate; zero or less means the time has arrived. For
            // example, a micDate 90000 ms ahead gives 90000, which is formatted by
            // getTimeForVideoReportList.
            long time = data.micDate - new Date().getTime();
            String dateStr = MCDateUtil.getTimeForVideoReportList(time);
            boolean isTimeArrive = time <= 0;
            // All visibilities are first reset to the waiting layout, because a recycled row may
            // still show the play views from an earlier bind.
            holder.reportDate.setVisibility(View.VISIBLE);
            holder.reportTittle.setVisibility(View.VISIBLE);
            holder.reportUserName.setVisibility(data.userNickname == null ? View.GONE : View.VISIBLE);
            holder.reportPlayTittle.setVisibility(View.GONE);
            holder.reportPlayButton.setVisibility(View.GONE);
            if(isTimeArrive){
                // Compares against the logged-in user from DbUserUtils; equals is called on
                // data.userId, so it must be non-null here.
                if(data.userId.equals(DbUserUtils.getUserInfo(context).userId)){
                    holder.reportDate.setVisibility(View.GONE);
                    holder.reportTittle.setVisibility(View.GONE);
                    holder.reportUserName.setVisibility(View.GONE);
                    holder.reportPlayTittle.setVisibility(View.VISIBLE);
                    holder.reportPlayButton.setVisibility(View.VISIBLE);
                }else{
                    // Other users' rows keep the title and name, and the countdown text is
                    // replaced with the fixed will-play string.
                    reportText.setText(resource.getString("vp_report_list_item_will_play"));
                }
            }else{
                reportText.setText(dateStr);
            }
        }
    }
}
