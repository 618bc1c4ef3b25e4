/*
 * RecyclerView holder that looks up the head image once, when it is constructed, so each bind can
 * reuse it.
 */
package com.pelmevex.vplus.ui.activity.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brasanix.lowest.base.utils.MCResource;

public class UserNewHolder extends RecyclerView.ViewHolder {
    public ImageView headIcon;

    public UserNewHolder(View itemView) {
        super(itemView);
        // Ids are resolved by name from the item view's context, and head_img must exist in the
        // inflated layout.
        MCResource resource = MCResource.getInstance(itemView.getContext());
        headIcon = (ImageView) itemView.findViewById(resource.getViewId("head_img"));
    }
}
