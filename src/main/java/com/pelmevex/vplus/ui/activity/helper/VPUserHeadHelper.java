/*
 * Manages an online-count TextView and a horizontal RecyclerView of user avatars found in the
 * given activity. initViews must run before every other method but notifyUserNum, since they use
 * the adapter, list and RecyclerView it sets. Tapping the count slides the avatar row out to the
 * left or back; while out, isSliding is true, addUser and removeUser skip item notifications, and
 * sliding back refreshes the whole adapter.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.ui.activity.adapter.UserHeadAdapter;
import com.pelmevex.vplus.ui.activity.adapter.UserHeadNewAdapter;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.List;

public class VPUserHeadHelper {
    private RecyclerView headBox;
    private MCResource resource;
    private Activity activity;
    private LinearLayoutManager manager;
    private List<ChatUserModel> userList;
    private UserHeadNewAdapter userAdapter;
    private TextView numText;
    public String TAG = "VPUserHeadHelper";
    /**
     * True while the avatar row is slid out of view; flipped on each tap of the count text.
     */
    private boolean isSliding = false;

    public VPUserHeadHelper(Activity activity) {
        this.activity = activity;
        this.resource = MCResource.getInstance(activity.getApplicationContext());
    }

    public void initViews(List<ChatUserModel> userList) {
        this.userList = userList;
        numText = (TextView) activity.findViewById(resource.getViewId("user_head_num_text"));
        headBox = (RecyclerView) activity.findViewById(resource.getViewId("head_rv"));
        manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headBox.setLayoutManager(manager);
        headBox.setHasFixedSize(true);
        userAdapter = new UserHeadNewAdapter(activity, userList);
        headBox.setAdapter(userAdapter);
        numText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation;
                if (isSliding) {
                    // Example: with a 600-pixel row, hiding animates x from 0 to -600 and showing
                    // from -600 back to 0; notifyDataSetChanged here catches up on changes skipped
                    // while hidden.
                    animation =
                            new TranslateAnimation(-headBox.getWidth(), 0, 0, 0);
                    userAdapter.notifyDataSetChanged();
                } else {
                    animation =
                            new TranslateAnimation(0, -headBox.getWidth(), 0, 0);
                }
                animation.setDuration(300);
                // View animations do not move the view itself, so fill-after keeps the row drawn
                // at its end position.
                animation.setFillAfter(true);
                headBox.startAnimation(animation);
                isSliding = !isSliding;
            }
        });
    }

    //更新在线人数
    public void notifyUserNum(int num) {
        if (numText != null) {
            String numStr;
            if (num > 9999) {
                // Counts above 9999 show whole ten-thousands with w+: 12345 shows 1w+, 25000 shows
                // 2w+, while 9999 shows as is.
                numStr = (num / 10000) + "w+";
            } else {
                numStr = String.valueOf(num);
            }
            numText.setText(numStr);
        }
    }

    //通知更新头像列表
    public void notifyUserChange() {
        userAdapter.notifyDataSetChanged();
    }

    //当用户离开删除头像
    public void removeUser(ChatUserModel user) {
        int count = userList.size();
        // Removes only the first match; the break keeps the loop from reading index count - 1 of
        // the now shorter list.
        for (int i = 0; i < count; i++) {
            if (user.userId == userList.get(i).userId) {
                userList.remove(i);
                if (!isSliding) {
                    userAdapter.notifyItemRemoved(i);
                }
                break;
            }
        }
    }

    //当有用户加入添加头像
    public void addUser(ChatUserModel user) {
        userList.add(0, user);
        if (!isSliding) {
            userAdapter.notifyItemInserted(0);
            View child = headBox.getChildAt(0);
            // Scrolls only when the first attached child starts at or right of the left edge, so a
            // user scrolled away is not moved.
            if (child != null && child.getLeft() >= 0) {
                headBox.scrollToPosition(0);
            }
        }
    }

    public void registerUserHeadClick(UserHeadAdapter.OnHeadClickListener clickListener) {
        userAdapter.setOnClickListener(clickListener);
    }
}
