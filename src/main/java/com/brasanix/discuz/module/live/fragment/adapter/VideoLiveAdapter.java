/*
 * Turns a list of sections into a sectioned pull-to-refresh list with header rows and two kinds of
 * item rows. Each section is a LiveData holding a type, a title and a data list.
 * getSectionHeaderView draws one header per section and colours its mark by the section type.
 * getItemView inflates or reuses a row, builds a holder through inflatHolder and fills it through
 * initHolderData, which hands off to initLiveData or initReportData. Row sizes are computed once
 * in the constructor from the display width. Report rows keep their model in the date view's tag,
 * so changeReportState can redraw the countdown from the holder alone.
 */
package com.brasanix.discuz.module.live.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.ui.manager.NorraTecManager;
import com.pelmevex.vplus.utils.MCDateUtil;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.module.live.fragment.adapter.holder.LiveHolder;
import com.brasanix.discuz.module.live.fragment.adapter.holder.ParentHolder;
import com.brasanix.discuz.module.live.fragment.adapter.holder.ReportHolder;
import com.brasanix.discuz.module.live.model.LiveData;
import com.brasanix.lowest.android.ui.widget.PullToRefreshHeaderBaseAdapter;
import com.brasanix.lowest.base.utils.MCAppUtil;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.Date;
import java.util.List;

public class VideoLiveAdapter extends PullToRefreshHeaderBaseAdapter {

    public String TAG = "VideoLiveAdapter";

    /**
     * These values are compared with LiveData.type and with the view type, and
     * getItemViewTypeCount reports two, so adding a type means changing both places.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_REPORT = 1;

    private MCResource resource;
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Full display width in pixels, used as the width of every item row.
     */
    private int itemImgWidth;
    private int itemLiveHeight;
    private int itemReportHeight;

    private List<LiveData> datas;

    private LiveItemClickListener liveClickListener;

    public VideoLiveAdapter(Activity activity,List<LiveData> data,LiveItemClickListener clickListener){
        resource =MCResource.getInstance(activity);
        inflater=LayoutInflater.from(activity);
        this.liveClickListener = clickListener;
        this.datas = data;

        // Both ratios halve the width: a 1080 px display gives 540 px rows, and a 1081 px one also
        // gives 540 because the cast truncates.
        final float RATIO_VIDEO_ITEM_NEW = 0.5f;
        final float RATIO_VIDEO_REPORT_ITEM = 0.5f;
        this.itemImgWidth = MCPhoneUtil.getDisplayWidth(activity);
        this.itemReportHeight = (int) (itemImgWidth * RATIO_VIDEO_REPORT_ITEM);
        this.itemLiveHeight = (int) (itemImgWidth * RATIO_VIDEO_ITEM_NEW);
        this.activity = activity;
    }

    @Override
    public Object getItem(int section, int position) {
        // Section and position must be in range for datas and its inner list, or get throws
        // IndexOutOfBoundsException.
        return datas.get(section).data.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0, so nothing can rely on stable ids.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return datas.size();
    }

    @Override
    public int getCountForSection(int section) {
        return datas.get(section).data.size();
    }

    @Override
    public int getItemViewType(int section, int position) {
        // The type comes from the section, so all rows in one section share one layout.
        return datas.get(section).type;
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        Object data = getItem(section, position);
        int type = getItemViewType(section,position);
        View view = null;
        Object holder = null;
        // A new row is inflated only for TYPE_LIVE or TYPE_REPORT, and its holder is stored as the
        // view's tag for later reuse.
        if (convertView == null) {
            switch (type){
                case TYPE_LIVE:
                    view = inflater.inflate(resource.getLayoutId("fragment_live_list_live_item"), null);
                    break;
                case TYPE_REPORT:
                    view = inflater.inflate(resource.getLayoutId("fragment_live_list_report_item"), null);
                    break;
            }
            holder = inflatHolder(view, data, type);
            view.setTag(holder);
        } else {
            view = convertView;
            // If the tag is the other holder class, the cast throws and the catch rebuilds the
            // row. The recursive call passes a null convertView, so it always takes the inflate
            // branch and recurses only once.
            try {
                switch (type){
                    case TYPE_LIVE:
                        holder = (LiveHolder) convertView.getTag();
                        break;
                    case TYPE_REPORT:
                        holder = (ReportHolder) convertView.getTag();
                        break;
                }
            } catch (Exception e) {
                // recycled view holds a holder of another type, build a fresh one
                view=getItemView(section,position,null,parent);
                holder = view.getTag();
            }
        }
        // Any exception while filling the holder is swallowed, so the row is still returned and
        // may keep content from the item it last showed.
        try {
            initHolderData(holder, data);
        } catch (Exception e){}

        return view;
    }

    /**
     * Views are found by resource name through MCResource. The root is resized only here, so a
     * reused row keeps the size it got when it was built.
     */
    private Object inflatHolder(View view,Object data,int type) {
        Object holder = null;
        if (type == TYPE_LIVE) {
            LiveHolder h = new LiveHolder();
            h.coverBtn = view.findViewById(resource.getViewId("top_cover_btn"));
            h.rootView = view.findViewById(resource.getViewId("item_layout"));
            h.preImg = (ImageView) view.findViewById(resource.getViewId("pre_img"));
            h.videoListTittle = (TextView) view.findViewById(resource.getViewId("video_List_tittle"));
            h.videoListStatusImage = view.findViewById(resource.getViewId("video_list_status_image"));
            h.videoListUserImage = (ImageView) view.findViewById(resource.getViewId("video_list_user_image"));
            h.videoListUserName = (TextView) view.findViewById(resource.getViewId("video_list_user_name"));
            h.videoListLocation = (TextView) view.findViewById(resource.getViewId("video_list_location"));
            h.videoListOnlineIco = (ImageView) view.findViewById(resource.getViewId("video_list_online_ico"));
            h.videoListOnlineNumber = (TextView) view.findViewById(resource.getViewId("video_list_online_number"));
            h.videoListUpvoteNumber = (TextView) view.findViewById(resource.getViewId("video_list_upvote_number_text"));

            // Live rows get the full width and itemLiveHeight, for example 1080 by 540.
            ViewGroup.LayoutParams lps = h.rootView.getLayoutParams();
            lps.width = itemImgWidth;
            lps.height = itemLiveHeight;
            h.rootView.setLayoutParams(lps);
            holder = h;

        } else if (type == TYPE_REPORT) {
            ReportHolder h = new ReportHolder();
            h.rootView = view.findViewById(resource.getViewId("item_layout"));
            h.reportImge = (ImageView) view.findViewById(resource.getViewId("report_img"));
            h.reportDate = (TextView) view.findViewById(resource.getViewId("report_date"));
            h.reportTittle = (TextView) view.findViewById(resource.getViewId("report_tittle"));
            h.reportUserName = (TextView) view.findViewById(resource.getViewId("report_user"));
            h.reportShare = (ImageView) view.findViewById(resource.getViewId("report_share"));
            h.reportPlayTittle = (TextView) view.findViewById(resource.getViewId("play_tittle"));

            // Report rows use itemReportHeight, which currently equals the live height.
            ViewGroup.LayoutParams lps = h.rootView.getLayoutParams();
            lps.width = itemImgWidth;
            lps.height = itemReportHeight;
            h.rootView.setLayoutParams(lps);
            holder = h;
        }
        return holder;
    }

    private void initHolderData(Object holder,Object data) {
        // Any holder that is not a LiveHolder is treated as a ReportHolder. A data object of the
        // wrong class throws ClassCastException, which the caller swallows.
        if (holder instanceof LiveHolder) {
            LiveHolder liveHolder = (LiveHolder)holder;
            VideoListModel d = (VideoListModel)data;
            initLiveData(liveHolder,d);
        } else {
            ReportHolder reportHolder = (ReportHolder)holder;
            VideoReportListModel d = (VideoReportListModel)data;
            // The holder keeps a reference to the report it currently shows.
            reportHolder.data = d;
            initReportData(reportHolder,d);
        }
    }

    private void initLiveData(LiveHolder holder, final VideoListModel data){
        holder.videoListTittle.setText(data.title);
        holder.videoListUserName.setText(data.userNickname);
        // A null or empty address hides the location view, and a non-empty one makes it visible
        // again on a reused row.
        if (TextUtils.isEmpty(data.address)) {
            holder.videoListLocation.setVisibility(View.GONE);
        } else {
            holder.videoListLocation.setVisibility(View.VISIBLE);
            holder.videoListLocation.setText(data.address);
        }
        // Numbers are turned into text by string concatenation. The praise count gets a trailing
        // space.
        holder.videoListOnlineNumber.setText(data.sumNumber + "");
        holder.videoListUpvoteNumber.setText(data.praiseNumber + " ");
        // Clears any old background before the cover loads, with list_item_icon3 as the default
        // drawable in the options.
        holder.preImg.setBackgroundDrawable(null);
        ImageLoader.getInstance().displayImage(data.icon, holder.preImg,
                VPImageStyleUtils.getDefaultListDrawableOptions(resource.getDrawable("list_item_icon3")));
        // A 34 dp square. Only its width is passed on, together with a 1 dp value, to build the
        // avatar options.
        ImageSize imgSize = new ImageSize(MCPhoneUtil.dip2px(activity,34),
                MCPhoneUtil.dip2px(activity,34));
        ImageLoader.getInstance().displayImage(data.userIcon,
                holder.videoListUserImage, VPImageStyleUtils.getHeadIconOptions(imgSize.getWidth(),
                        MCPhoneUtil.dip2px(activity,1)));
        // The listener is set again on every bind so it captures this row's model. A click reaches
        // the callback only when LoginHelper.doInterceptor returns true and a listener was
        // supplied.
        holder.coverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.doInterceptor(activity, null, null) &&
                        liveClickListener!=null) {
                    liveClickListener.onLiveItemClick(data);
                }
            }
        });
    }

    /**
     * Fills a report row. The model is stored in the date tag before changeReportState runs,
     * because that method reads it from there.
     */
    public void initReportData(ReportHolder holder, final VideoReportListModel data) {
        holder.reportTittle.setText(data.title + " ");
        // Only null hides the name, here and in changeReportState; an empty nickname still shows.
        if (data.userNickname == null) {
            holder.reportUserName.setVisibility(View.GONE);
        } else {
            holder.reportUserName.setText(data.userNickname + " ");
        }
        holder.reportPlayTittle.setText(data.title + " ");
        holder.reportDate.setTag(data);
        changeReportState(holder);
        // Clears the old image so the previous item's picture is not shown while the new icon
        // loads.
        holder.reportImge.setImageDrawable(null);

        ImageLoader.getInstance().displayImage(data.icon, holder.reportImge,
                VPImageStyleUtils.getDefaultListDrawableOptions(resource.getDrawable("list_item_icon3")));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.reportShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the share template's four placeholders in order: {0} is the nickname
                // (empty when null), {1} is micDate as a short time, {2} is the title and {3} is
                // the app name. String.replace swaps every occurrence of each placeholder.
                String content = resource.getString("vp_share_report");
                content = content.replace("{0}", data.userNickname == null ? "" : data.userNickname);
                content = content.replace("{1}", MCDateUtil.getFormatShortTime(data.micDate));
                content = content.replace("{2}", data.title);
                content = content.replace("{3}", MCAppUtil.getAppName(activity));
                NorraTecManager.getInstance().getConfig().share(activity,
                        data.title, content, data.icon, data.shareUrl);
            }
        });
    }

    /**
     * Header rows are recycled the same way as item rows. A tag that is not a ParentHolder makes
     * the method call itself with a null convertView to inflate a fresh header.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView,ViewGroup parent) {
        View view = null;
        ParentHolder h = null;
        if (convertView == null) {
            view= inflater.inflate(resource.getLayoutId("fragment_live_list_parent_item"),null);
            h = new ParentHolder();
            h.title = (TextView)view.findViewById(resource.getViewId("parent_title_text"));
            h.markView = view.findViewById(resource.getViewId("mark_view"));
            view.setTag(h);
        } else {
            view = convertView;
            try {
                h = (ParentHolder)convertView.getTag();
            }catch (Exception e) {
                view=getSectionHeaderView(section, null, parent);
                h=(ParentHolder)view.getTag();
            }
        }
        // Live sections get one mark colour, and every other type gets the second colour.
        if (datas.get(section).type == VideoLiveAdapter.TYPE_LIVE) {
            h.markView.setBackgroundColor(resource.getColor("user_info_head_background_color"));
        } else {
            h.markView.setBackgroundColor(resource.getColor("video_list_item_other_color"));
        }
        h.title.setText(datas.get(section).title);
        return view;
    }

    /**
     * Each call first resets the four views' visibility, so the result depends only on the tagged
     * model and the current time. Without a VideoReportListModel tag the row is left unchanged.
     */
    public void changeReportState(ReportHolder holder) {
        TextView reportText = holder.reportDate;
        if (holder.reportDate.getTag() != null && holder.reportDate.getTag() instanceof VideoReportListModel) {
            VideoReportListModel data = (VideoReportListModel)holder.reportDate.getTag();
            // The time is the start time minus now, in milliseconds. For example, micDate 90000 ms
            // ahead gives time = 90000, so the formatted countdown is shown. Zero or less means
            // the start time has been reached.
            long time =  data.micDate - new Date().getTime();
            final String dateStr = MCDateUtil.getTimeForVideoReportList(time);
            boolean isTimeArrive = time <= 0;
            holder.reportDate.setVisibility(View.VISIBLE);
            holder.reportTittle.setVisibility(View.VISIBLE);
            holder.reportUserName.setVisibility(data.userNickname == null ? View.GONE : View.VISIBLE);
            holder.reportPlayTittle.setVisibility(View.GONE);
            if (isTimeArrive) {
                // Once the time has arrived, the report's owner sees only the play title, while
                // everyone else sees the will-play text in the date view. data.userId must be
                // non-null for this comparison.
                if (data.userId.equals(DbUserUtils.getUserInfo(activity).userId)) {
                    holder.reportDate.setVisibility(View.GONE);
                    holder.reportTittle.setVisibility(View.GONE);
                    holder.reportUserName.setVisibility(View.GONE);
                    holder.reportPlayTittle.setVisibility(View.VISIBLE);
                }else {
                    reportText.setText(resource.getString("vp_report_list_item_will_play"));
                }
            }else {
                reportText.setText(dateStr);
            }
        }
    }
    /**
     * Implemented by the list's host and called with the model of the live item whose cover was
     * clicked, after the login check passes.
     */
    public interface LiveItemClickListener{
        void onLiveItemClick(VideoListModel data);
    }


}
