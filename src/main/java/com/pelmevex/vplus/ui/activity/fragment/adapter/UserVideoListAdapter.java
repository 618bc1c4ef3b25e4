/*
 * Binds a user's videos into list rows, showing each video's title, its view count put into a
 * resource template, its preview image and its play date formatted with "yyyy-MM-dd HH:mm". The
 * constructor fixes the row width once, and initViews uses it to size the preview and the overlay
 * box. initViewsData then fills the views for each row. A click opens the play page. A long press
 * is only wired when the signed-in user matches userId or userId is 0; it shows a delete dialog,
 * runs VideoDeleteTask and drops the row when the server reports success. Call setUserId before
 * rows are bound, because the owner check reads it at bind time.
 */
package com.pelmevex.vplus.ui.activity.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.DeleteVideoDelegate;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoDeleteTask;
import com.pelmevex.vplus.ui.activity.adapter.BaseListAdapter;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.ui.dialog.VideoDeleteDialog;
import com.pelmevex.vplus.utils.MCDateUtil;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserVideoListAdapter extends BaseListAdapter<VideoListModel, SimpleHolder>{

    /**
     * Resource template containing a "{0}" placeholder that initViewsData replaces with the view
     * count.
     */
    private String scanBaseStr = null;

    /**
     * Row width in pixels, from which initViews derives the preview height.
     */
    private int width;

    /**
     * Owner of the listed videos, 0 until setUserId is called. While it is 0, any signed-in user
     * gets the long-press delete.
     */
    private long userId;

    public UserVideoListAdapter(Context context, List<VideoListModel> dataList){
        super(context, dataList);
        scanBaseStr = resource.getString("vp_video_list_scan_num");

        // This subtracts 20dp from the display width. The context-free dip2px overload is used
        // here.
        width = MCPhoneUtil.getDisplayWidth(context)-MCPhoneUtil.dip2px(20);
    }

    public int getWidth() {
        return width;
    }

    /**
     * initViews reads width only when a row's views are built, so a new value affects only rows
     * created after this call.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    protected View inflatView(LayoutInflater inflater) {
        return inflater.inflate(resource.getLayoutId("fragment_user_video_list_item"), null);
    }

    @Override
    protected void initViews(View convertView, SimpleHolder holder) {
        holder.titleText = (TextView) convertView.findViewById(resource.getViewId("title_text"));
        holder.preImg = (ImageView) convertView.findViewById(resource.getViewId("pre_img"));
        holder.headImg = (ImageView) convertView.findViewById(resource.getViewId("head_img"));
        holder.nameText = (TextView) convertView.findViewById(resource.getViewId("name_text"));
        holder.scanText = (TextView) convertView.findViewById(resource.getViewId("scan_text"));
        holder.timeText = (TextView) convertView.findViewById(resource.getViewId("time_text"));
        holder.itemBox = convertView.findViewById(resource.getViewId("item_box"));

        // The 260dp/80dp ratio is taken in floats, so height is width/3.25.
        float height = width/((float)MCPhoneUtil.dip2px(260)/MCPhoneUtil.dip2px(80));
        // Example: with width 1060 px the height is 1060 / 3.25 ≈ 326.15, which the int cast
        // truncates to 326.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        holder.preImg.setLayoutParams(params);

        // The same LayoutParams instance is shared with preImg, so the box always matches the
        // image's height, and a change to one changes both.
        holder.itemBox.setLayoutParams(params);
    }

    @Override
    protected SimpleHolder createHolder() {
        return new SimpleHolder();
    }

    @Override
    protected void initViewsData(View convertView, SimpleHolder holder, final VideoListModel data, final int position) {
        holder.titleText.setText(data.title);
        // Example: with sumNumber 12, each "{0}" in the template becomes "12".
        holder.scanText.setText(scanBaseStr.replace("{0}", "" + data.sumNumber));
        ImageLoader.getInstance().displayImage(data.icon, holder.preImg,
                VPImageStyleUtils.getDefaultListDrawableOptions(resource.getDrawable("list_item_icon3")));

        holder.timeText.setText(MCDateUtil.getFormatTimeByWord(resource, data.playDate, "yyyy-MM-dd HH:mm"));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by position when the click happens, not taken from the
                // data bound earlier.
                ActivityDispatchHelper.startPlayPage(context, getItem(position));
            }
        });

        // The delete action is offered only when a user is signed in and is either the listed
        // owner or no owner was set.
        if(DbUserUtils.getUserInfo(context)!=null && (DbUserUtils.getUserInfo(context).userId==userId|| userId==0)){
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog is created afresh on each long press, titled with this row's
                    // video.
                    VideoDeleteDialog deleteDialog = new VideoDeleteDialog(context);
                    deleteDialog.setVideoTitle(data.title);
                    deleteDialog.setDeleteListener(new VideoDeleteDialog.DeleteListener() {
                        @Override
                        public void onDeleteBtnClick() {
                            RequestVideo requestVideo = new RequestVideo();
                            requestVideo.videoId = data.videoId;
                            // The delegate's onPostExecute receives the server result, which
                            // decides whether the row is removed.
                            VideoDeleteTask videoDeleteTask = new VideoDeleteTask(context,
                                    new TaskDelegate<BaseResult<?>>() {
                                        @Override
                                        public void onPostExecute(BaseResult<?> result) {
                                            // Any exception thrown here, for example when result
                                            // is null, is caught and ignored, so the row simply
                                            // stays.
                                            try {
                                                // Only rs == 1 removes the row, found by its video,
                                                // as the list may have shifted since this row was
                                                // bound.
                                                if(result.rs==1){
                                                    dataList.remove(data);
                                                    notifyDataSetChanged();
                                                    // A listener registered with the delete delegate is
                                                    // told that one video was removed. Without one,
                                                    // nothing more happens.
                                                    if (DeleteVideoDelegate.getInstance().getOnDeleteListener() != null) {
                                                        DeleteVideoDelegate.getInstance().getOnDeleteListener().getDeleteVideo(1);
                                                    }
                                                }
                                            }catch (Exception e){}
                                        }
                                    });
                            // The task runs with a single request carrying only this row's
                            // videoId.
                            videoDeleteTask.execute(new RequestVideo[]{requestVideo});
                        }
                    });
                    deleteDialog.show();
                    // Returning true consumes the long press, so it does not also fire the row's
                    // click.
                    return true;
                }
            });
         }
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Set this before the list binds rows. Rows already bound keep the delete decision they made
     * at bind time.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
