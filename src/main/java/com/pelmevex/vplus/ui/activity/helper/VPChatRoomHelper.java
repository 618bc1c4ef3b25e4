/*
 * Drives an activity's chat message list in one of two looks. SIMPLE uses MessageAdapter in a
 * scrollable, fixed-height list. FADE uses MessageAdapter2 in a non-scrolling, full-height list,
 * with a repeating one-minute timer that animates messages older than five seconds. The
 * constructor restores the last look saved under "chatStyle" in VPShareDb, initView finds
 * chat_list and applies that look, and changeStyle later swaps adapters and saves the choice.
 * changeStyle reads the list's layout params, so initView must run before it.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.ui.activity.adapter.BaseMessageAdapter;
import com.pelmevex.vplus.ui.activity.adapter.MessageAdapter;
import com.pelmevex.vplus.ui.activity.adapter.MessageAdapter2;
import com.pelmevex.vplus.ui.activity.adapter.UserHeadAdapter;
import com.pelmevex.vplus.ui.activity.adapter.holder.SimpleHolder;
import com.pelmevex.vplus.ui.widget.VPChatListView;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.List;

public class VPChatRoomHelper {

    private VPChatListView list;
    private List<ChatMessageModel> messageList;
    private BaseMessageAdapter adapter = null;
    /**
     * FADE is only a starting value; the constructor always replaces it from the stored
     * preference.
     */
    private ChatRoomStyle listStyle = ChatRoomStyle.FADE;
    /**
     * Only one timer exists at a time; startTimer cancels any previous one before creating a new
     * one.
     */
    private CountDownTimer timer;

    private MCResource resource;
    private VPShareDb db;
    private Activity activity;

    /**
     * Kept so that each adapter created later by changeStyle receives the same listener.
     */
    private UserHeadAdapter.OnHeadClickListener headClickListener;

    public VPChatRoomHelper(Activity act) {
        this.activity = act;
        this.resource = MCResource.getInstance(act.getApplicationContext());
        this.db = VPShareDb.getInstance(activity);

        // A missing or empty value, or FADE's name, selects FADE; any other stored string, such as
        // "SIMPLE", selects SIMPLE.
        if (TextUtils.isEmpty(db.getString("chatStyle"))
                || db.getString("chatStyle").equals(ChatRoomStyle.FADE.toString())) { // 首次使用
            listStyle = ChatRoomStyle.FADE;
        }else{
            listStyle = ChatRoomStyle.SIMPLE;
        }
    }

    public void initView(List<ChatMessageModel> messageList) {

        // Fails before any view work; the same list object is handed to every adapter this helper
        // creates.
        if (messageList == null) {
            throw new NullPointerException("messageList can not be null");
        }
        this.messageList = messageList;

        list = (VPChatListView) activity.findViewById(resource.getViewId("chat_list"));
        list.setStackFromBottom(true); // 设置从最 底部开始显示
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL); // 设置接收到消息是否滚到底部


        changeStyle(listStyle);
    }

    public void initView(List<ChatMessageModel> messageList, ChatRoomStyle style) {
        // A null style keeps the style restored in the constructor.
        if(style != null) {
            listStyle = style;
        }
        this.messageList = messageList;

        initView(messageList);
    }

    public void notifiDataChange(List<ChatMessageModel> messageList) {
        // Does nothing before initView has created an adapter.
        if (adapter != null) {
            adapter.setDataList(messageList);
            adapter.notifyDataSetChanged();
        }
    }


    public ListView getListView() {
        return list;
    }

    public void registerUserHeadClick(UserHeadAdapter.OnHeadClickListener lis) {
        this.headClickListener = lis;

        if (adapter != null) {
            // Applied to the current adapter now; changeStyle passes it to any adapter created
            // later.
            adapter.setClickListener(lis);
        }
    }

    /**
     * SIMPLE and FADE each build a new adapter over messageList. GONE and VISIBILE only change
     * visibility, yet the final setAdapter still runs and reattaches the current adapter.
     */
    public void changeStyle(ChatRoomStyle style) {
        ViewGroup.LayoutParams lps = list.getLayoutParams();
        if (style == ChatRoomStyle.SIMPLE) {
            list.setVisibility(View.VISIBLE);
            // SIMPLE rows do not fade, so the fade timer is stopped.
            cancelTimer();

            adapter = new MessageAdapter(activity, messageList);
            adapter.setClickListener(headClickListener);

            list.setDividerHeight(MCPhoneUtil.dip2px(activity, 3)); // 设置item分割线
            list.setScrollEnable(true); // 开启滑动

            // 聊天区域宽为分享布局的宽,高为固定高
            lps.height = MCPhoneUtil.dip2px(activity, 134);
            // The width is the display width minus 150 dp; for example, on a 1080-pixel display
            // where 150 dp comes to 450 pixels, the width is 630.
            lps.width = MCPhoneUtil.getDisplayWidth(activity) - MCPhoneUtil.dip2px(activity, 150);
            list.setLayoutParams(lps);

            // Only SIMPLE and FADE are saved, so the constructor restores one of these two.
            db.putString("chatStyle", style.toString());

        } else if (style == ChatRoomStyle.FADE) {
            list.setVisibility(View.VISIBLE);

            adapter = new MessageAdapter2(activity, messageList);
            adapter.setClickListener(headClickListener);
            list.setDividerHeight(MCPhoneUtil.dip2px(activity, 6)); // 设置item分割线
            list.setScrollEnable(false); // 关闭滑动
            lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lps.width = MCPhoneUtil.getDisplayWidth(activity) - MCPhoneUtil.dip2px(activity, 150);
            list.setLayoutParams(lps);

            db.putString("chatStyle", style.toString());

            // 设置继续倒计时，查看隐藏消息
            startTimer();
        } else if(style == ChatRoomStyle.GONE) {
            list.setVisibility(View.GONE);
        } else if(style == ChatRoomStyle.VISIBILE) {
            list.setVisibility(View.VISIBLE);
        } else {
            // All four enum values are handled above, so this branch runs only for a null style:
            // it builds MessageAdapter2 without changing the list settings.
            adapter = new MessageAdapter2(activity, messageList);
            adapter.setClickListener(headClickListener);
        }
        list.setAdapter(adapter);
    }

    /**
     * 设置当前视频id
     */
    public void setVideoId(long videoId) {
        if (adapter != null) {
            adapter.setVideoId(videoId);
        }
    }

    /**
     * Call this when the activity is destroyed; otherwise the FADE timer keeps restarting itself.
     */
    public void onDestory() {
        cancelTimer();
    }


    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Counts down 60 seconds and ticks every second. While a MessageAdapter2 is attached,
        // onFinish starts a new timer, so the ticking continues until cancelTimer.
        timer = new CountDownTimer(60 * 1000l, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ListView list = getListView();
                // Only the child views currently on screen are checked; holders and models come
                // from the tags the adapter sets.
                int count = list.getChildCount();

                for (int i = 0; i < count; i++) {
                    View itemView = list.getChildAt(i);
                    if (itemView != null && adapter instanceof MessageAdapter2) {
                        if (itemView.getTag() != null && itemView.getTag() instanceof SimpleHolder) {
                            SimpleHolder holder = (SimpleHolder) itemView.getTag();

                            if (holder.itemBox != null && holder.itemBox.getTag() instanceof ChatMessageModel) {
                                ChatMessageModel data = (ChatMessageModel) holder.itemBox.getTag();

                                // Each message is animated once, when more than 5000 ms have
                                // passed since receiveTime. animationEnd is set before the call so
                                // later ticks skip it; for example, a message received 6 s ago is
                                // animated on the next tick.
                                if (System.currentTimeMillis() - data.receiveTime > 5 * 1000l && !data.animationEnd) {
                                    data.animationEnd = true;
                                    ((MessageAdapter2) adapter).startAnimation(holder);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // 1分钟定时完成
                if (adapter instanceof MessageAdapter2) {
                    startTimer();
                }
            }
        };

        timer.start();
    }


    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public enum ChatRoomStyle {
        SIMPLE, FADE, GONE, VISIBILE
    }
}
