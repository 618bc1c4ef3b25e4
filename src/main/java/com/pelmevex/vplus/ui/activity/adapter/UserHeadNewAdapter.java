/*
 * Provides the RecyclerView version of the visitor avatar strip. onCreateViewHolder inflates the
 * same item layout as UserHeadAdapter, and UserNewHolder finds the head image in it.
 * onBindViewHolder loads the user's icon and wires the click to a
 * UserHeadAdapter.OnHeadClickListener. Items are read from the constructor's list on each bind.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.ui.activity.adapter.holder.UserNewHolder;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @功能说明: 视频播放页的访问用户列表适配
 */
public class UserHeadNewAdapter extends RecyclerView.Adapter<UserNewHolder> {
    private List<ChatUserModel> userList;
    private MCResource resource;
    private UserHeadAdapter.OnHeadClickListener onClickListener;
    private int headWidth;
    public UserHeadNewAdapter(Context context, List<ChatUserModel> userList){
        this.userList = userList;
        resource = MCResource.getInstance(context);
        // The head width is resolved once, in whole pixels, and reused for every bind.
        headWidth = context.getResources().getDimensionPixelSize(resource.getDimenId("vp_video_play_head_item_width"));
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public void onBindViewHolder(final UserNewHolder holder, final int position) {
        final ChatUserModel userModel = userList.get(position);
        ImageLoader.getInstance().displayImage(userModel.icon, holder.headIcon,
                VPImageStyleUtils.getHeadIconOptions(headWidth, MCPhoneUtil.dip2px(1f)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null) {
                    // The position is the one captured at bind time, while the listener is looked
                    // up when the click happens.
                    onClickListener.onItemClick(holder.itemView, position, userModel);
                }
            }
        });
    }

    @Override
    public UserNewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Because the parent is null, the layout params on the item's XML root are dropped.
        View item = LayoutInflater.from(viewGroup.getContext())
                .inflate(resource.getLayoutId("vp_widget_userhead_item"), null);
        return new UserNewHolder(item);
    }

    public UserHeadAdapter.OnHeadClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(UserHeadAdapter.OnHeadClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
