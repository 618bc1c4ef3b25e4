/*
 * Puts one-time guide overlays over app screens: each init method inflates a layout, adds it
 * full-size to the given parent and, once tapped or touched, hides it and writes a boolean flag to
 * VPShareDb. All three init methods store their overlay in the single root field, so a later call
 * replaces the reference an earlier one kept. interruptBackpress works on that field, letting the
 * owning screen close the overlay with the back key.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.ui.delegate.VPOnTouchListener;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * App 各层遮罩层辅助类
 */
public class VPPageHelper implements VPModelConstant {

    /**
     * Last overlay inflated by any init method; stays null until one runs, which makes
     * interruptBackpress return false.
     */
    private View root;

    /**
     * App首页引导遮罩
     */
    public void initHomeHelper(final Context context, ViewGroup tagNode) {
        // Inflated without a parent, so the layout params given to addView below are what make the
        // overlay fill tagNode.
        this.root = LayoutInflater.from(context).inflate(getResource(context).getLayoutId("activity_home_helper"),
            null);
        tagNode.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before hiding; the overlay stays attached to tagNode and is
                // only made GONE.
                VPShareDb.getInstance(context).putBoolean("home_record1", true);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 直播录制预览页面
     */
    public void initRecordHelper(final Context context, ViewGroup tagNode) {
        this.root = LayoutInflater.from(context).inflate(
            getResource(context).getLayoutId("activity_video_record_over_helper"), null);

        tagNode.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
            }
        });
        // Returning true consumes the event, so the first touch event already records record_page1
        // and hides the overlay.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                VPShareDb.getInstance(context).putBoolean("record_page1", true);
                view.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * 直播评论长按提示
     */
    public void initCommentHelper(final Context context, ViewGroup tagNode) {
        this.root = LayoutInflater.from(context).inflate(
            getResource(context).getLayoutId("activity_video_comment_helper"), null);
        tagNode.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnTouchListener(new VPOnTouchListener() {
            @Override
            public void onClick(View view, MotionEvent motionEvent) {
                VPShareDb.getInstance(context).putBoolean("comment_long_click1", true);
                // Hides the root field rather than the view argument; both are this overlay only
                // while no other init call has replaced root.
                root.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 是否拦截后退键事件
     */
    public boolean interruptBackpress() {
        boolean isIntercept = false;
        // Example: overlay shown, back pressed, it goes GONE and true tells the caller to skip its
        // own back handling; a second press finds it GONE and returns false.
        if (this.root != null && this.root.getVisibility() == View.VISIBLE) {
            this.root.setVisibility(View.GONE);
            isIntercept = true;
        }
        return isIntercept;
    }

    private MCResource getResource(Context context) {
        return MCResource.getInstance(context);
    }

}
