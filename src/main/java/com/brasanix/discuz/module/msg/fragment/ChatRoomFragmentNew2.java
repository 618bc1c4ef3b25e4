/*
 * Shows a one-to-one chat with the peer passed in the bundle under "msgUserListModel". It loads
 * messages through GotyeMsgHelper and sends text, images and voice from the bottom bar. initDatas
 * registers the audio listener, a new-message observer and a ChatRoomHelper delegate. initViews
 * binds the adapter to the shared chatList, initActions attaches the scroll, refresh and
 * bottom-bar callbacks, and firstCreate starts the first load. Every reload ends in updateData,
 * which refills chatList and notifies the adapter; updateOldData and updateNewData differ only in
 * which row they select afterwards.
 */
package com.brasanix.discuz.module.msg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gotye.api.GotyeUser;
import com.brasanix.discuz.activity.view.MCMultiBottomViewNew;
import com.brasanix.discuz.android.db.MsgDBUtil;
import com.brasanix.discuz.android.model.MsgContentModel;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.android.observer.ActivityObserver;
import com.brasanix.discuz.android.observer.ObserverHelper;
import com.brasanix.discuz.base.delegate.SlideDelegate;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.base.model.TopSettingModel;
import com.brasanix.discuz.module.msg.fragment.adapter.ChatRoomFragmentAdapter;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.ChatRoomFragmentAdapterHolder1;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.ChatRoomFragmentAdapterHolder2;
import com.brasanix.discuz.module.msg.helper.ChatRoomHelper;
import com.brasanix.discuz.module.msg.helper.GotyeMsgHelper;
import com.brasanix.lowest.android.ui.utils.MCAudioUtils;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * As an AudioPlayListener it receives playback progress in onAudioStatusChange; as a SlideDelegate
 * it answers isSlideFullScreen from the face pager's page.
 */
public class ChatRoomFragmentNew2 extends BaseFragment implements
        MCAudioUtils.AudioPlayListener, SlideDelegate {
    private PullToRefreshListView chatRoomListView;
    private ChatRoomFragmentAdapter adapter;
    /**
     * The list the adapter is built over. updateData clears and refills this same instance and
     * then passes it to adapter.setDatas.
     */
    private List<MsgDBUtil.MsgDBModel> chatList;
    private MCMultiBottomViewNew bottomView;
    private MCAudioUtils audioUtils;
    private long userId;
    /**
     * The chat's peer. Every load, send and title is built from its current value, and
     * resetChatRoom can replace it.
     */
    private MsgUserListModel msgUserListModel;
    private Object _lock = new Object();
    protected int scrollStates = -1;

    private ActivityObserver observer;
    private ObserverHelper observerHelper;
    private ChatRoomHelper chatRoomHelper;

    @Override
    protected String getRootLayoutName() {
        return "chat_room_fragment_new";
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        TAG = "ChatRoomFragmentNew";
        observerHelper = ObserverHelper.getInstance();
        chatList = new ArrayList<MsgDBUtil.MsgDBModel>();
        // The audio helper is taken on the application context. The listener registered here is
        // set back to null in onDestroy.
        audioUtils = MCAudioUtils.getInstance(activity.getApplicationContext());
        audioUtils.registerListener(this);
        userId = sharedPreferencesDB.getUserId();
        // Precondition: the bundle must hold this entry, because the next line dereferences it and
        // a missing entry throws NullPointerException.
        msgUserListModel = (MsgUserListModel) getBundle().getSerializable("msgUserListModel");
        // The peer is given to Gotye as its user id in string form, the same form the observer
        // compares sender names against. All of its messages are marked read when the chat opens.
        GotyeMsgHelper.getInstance(getAppApplication()).markMessagesAsRead(new GotyeUser("" + msgUserListModel.getToUserId()), true);
        observer = new ActivityObserver() {
            @Override
            public void onHaveNewGotyeMessage(MsgDBUtil.MsgDBModel msgDBModel) {
                // A new message only triggers a reload of the list from the helper. The parameter
                // itself is used just to mark that single message as read, when this chat's peer
                // sent it.
                chatRoomListView.onRefresh(false);
                if (msgDBModel != null && msgDBModel.getGotyeMessage().getSender().getName().equals("" + msgUserListModel.getToUserId())) {
                    GotyeMsgHelper.getInstance(getAppApplication()).markOneMessagesAsRead(msgDBModel.getGotyeMessage(), true);
                }
            }
        };
        observerHelper.getActivityObservable().registerObserver(observer);
        chatRoomHelper = ChatRoomHelper.getInstance();
        // Resend and reset requests reach this fragment through the delegate installed on the
        // helper returned by getInstance.
        chatRoomHelper.setChatRoomDelegate(new ChatRoomHelper.ChatRoomDelegate() {
            @Override
            public void sendMsgAgain(MsgContentModel msgContentModel, long toUserId, long toGtId, String toUserName, boolean isBrocast) {
                // A resend ignores toUserId, toGtId and toUserName. It sends to the current
                // msgUserListModel from the stored user id, and passes only isBrocast through.
                GotyeMsgHelper.getInstance(activity).sendMessagebyGotye(msgUserListModel
                        , "" + sharedPreferencesDB.getUserId()
                        , "" + msgUserListModel.getToUserId()
                        , msgContentModel.getType()
                        , msgContentModel.getContent(), isBrocast);
            }

            @Override
            public void resetChatRoom(final MsgUserListModel model) {
                // Order matters: the model is swapped before componentDealTopbar reads it for the
                // title, and before the refresh loads the new peer's messages.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        chatList.clear();
                        msgUserListModel = model;
                        componentDealTopbar();
                        chatRoomListView.onRefresh(false);
                    }
                });

            }
        });
    }

    @Override
    protected void initViews(View view) {
        chatRoomListView = (PullToRefreshListView) findViewByName(view, "chat_room_list_new");
        bottomView = (MCMultiBottomViewNew) findViewByName(view, "bottom_bar_box_new");
        bottomView.setOuterRightShow(new int[]{MCMultiBottomViewNew.ITEM_SEND});
        bottomView.setOuterLeftShow(new int[]{MCMultiBottomViewNew.ITEM_VOICE, MCMultiBottomViewNew.ITEM_FACE});
        bottomView.setInnerShow(new int[]{MCMultiBottomViewNew.ITEM_PIC, MCMultiBottomViewNew.ITEM_AT});
        bottomView.setModifyPicUI(false);
        bottomView.setModifyRecordUI(false);
        // Created only once, so it stays bound to chatList and to the peer model that was current
        // at that time, even if the view is rebuilt.
        if (adapter == null) {
            adapter = new ChatRoomFragmentAdapter(activity, chatList, msgUserListModel);
        }
        chatRoomListView.setAdapter(adapter);
        chatRoomListView.removeFooterLayout();
        chatRoomListView.removePullToRefreshLayout();
        // The header shows the same label in both the pull and the release state.
        chatRoomListView.updateHeaderLabel(PullToRefreshListView.HEADER_PULL, resource.getString("mc_forum_cache_message"));
        chatRoomListView.updateHeaderLabel(PullToRefreshListView.HEADER_RELEASE, resource.getString("mc_forum_cache_message"));
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        if (settingModel != null) {
            // Voice is allowed unless pmAudioLimit is -1. Pictures are allowed only when
            // pmAllowPostImage is 1. @ is allowed only when allowAt is positive. Without a
            // settingModel the permissions are left as they are.
            bottomView.setRecordPerm(!(settingModel.getPmAudioLimit() == -1));
            bottomView.setPicPerm(!(settingModel.getPmAllowPostImage() != 1));
            bottomView.setAtPerm(!(settingModel.getAllowAt() <= 0));
        }
    }

    @Override
    protected void initActions(View view) {
        chatRoomListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Guards against starting a second load while a posted update is still pending.
            private boolean isLoadingData=false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling settles or follows the finger with the first row in view.
                // The load calls getMsgList with true, whereas refresh uses false, and the result
                // goes to updateOldData.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING && view.getFirstVisiblePosition() == 0 && !isLoadingData) {
                    isLoadingData=true;
                    final List<MsgDBUtil.MsgDBModel> list = GotyeMsgHelper.getInstance(activity).getMsgList(msgUserListModel, true);
                    // The list is rebuilt only when the row count changed. For example, 20 rows
                    // shown and 20 loaded does nothing, and the flag is reset at once so a later
                    // scroll can try again.
                    if(adapter.getCount()!=list.size()){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateOldData(list);
                                isLoadingData=false;
                            }
                        });
                    }else{
                        isLoadingData=false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        chatRoomListView.setOnRefreshListener(new  PullToRefreshListView.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // The load runs on mHandler, and updateNewData then selects the last row.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<MsgDBUtil.MsgDBModel> list = GotyeMsgHelper.getInstance(activity).getMsgList(msgUserListModel, false);
                        MCLogUtil.e(TAG,"=====================================");
                        updateNewData(list);
                    }
                });
            }
        });
        bottomView.setOnSendDelegate(new MCMultiBottomViewNew.OnSendDelegate() {

            @Override
            public void sendReply(int posInList, MCMultiBottomViewNew.SendModel sendModel) {
                if (sendModel != null) {
                    if (sendModel != null && sendModel.getWordModel() != null) {
                        // Shifts the local clock by the stored server time interval, so message
                        // times follow server time.
                        long time = System.currentTimeMillis() + sharedPreferencesDB.getServerTimeInterval();
                        createAndSendModel("text", sendModel.getWordModel().getContent(), time);
                    }
                }
            }

        });
        bottomView.setOnPicDelegate(new MCMultiBottomViewNew.OnPicDelegate() {
            @Override
            public void sendPic(int posInList, MCMultiBottomViewNew.PicModel picModel) {
                if (picModel != null && picModel.getSelectMap() != null && !picModel.getSelectMap().isEmpty()) {
                    // Adding i keeps the times increasing even if several paths are handled within
                    // the same millisecond. Three images at time T get T+1, T+2 and T+3.
                    int i = 0;
                    for (String path : picModel.getSelectMap().keySet()) {
                        i++;
                        long time = System.currentTimeMillis() + sharedPreferencesDB.getServerTimeInterval();
                        createAndSendModel("image", path, time + i);
                    }
                }
            }
        });

        bottomView.setStartRecordVoice(new MCMultiBottomViewNew.StartRecordVoice() {
            @Override
            public void startRecording() {
                GotyeMsgHelper.getInstance(activity).sendTalkMessage(msgUserListModel);
            }
        });
        bottomView.setHeightDelegate(new MCMultiBottomViewNew.HeightDelegate() {
            @Override
            public void resetHeight(int w, final int layoutHeight, int oldw, final int oldh) {
                MCLogUtil.e(ChatRoomFragmentNew2.class.getSimpleName(), "=====layoutHeight====" + layoutHeight);
                // The cast requires the list to sit in a RelativeLayout. The list height follows
                // the height reported by the bottom bar.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatRoomListView.getLayoutParams();
                layoutParams.height = layoutHeight;
                chatRoomListView.setLayoutParams(layoutParams);
                // Runs 200 ms after the new layout params are set, then selects the last row so
                // the newest message stays in view after the resize.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatRoomListView.setSelection(adapter.getCount()
                                - 1
                        );
                        chatRoomListView.scrollTo(0, 0);
                        MCLogUtil.e("", "=====select=delayed===" + layoutHeight);
                    }
                }, 200);

            }
        });

    }

    @Override
    protected void firstCreate() {
        // The first load uses the same list refresh that new messages and resetChatRoom trigger.
        chatRoomListView.onRefresh(false);
        super.firstCreate();
    }

    /**
     * Builds a content model with status 1 and the chat's plid and pmid. The actual send is
     * delayed by 200 ms and uses only type and content, going to the current peer.
     */
    public void createAndSendModel(final String type, final String content, long time) {
        MsgContentModel msgContentModel = new MsgContentModel();
        msgContentModel.setType(type);
        msgContentModel.setContent(content);
        msgContentModel.setTime(time);
        msgContentModel.setPlid(msgUserListModel.getPlid());
        msgContentModel.setPmid(msgUserListModel.getPmid());
        msgContentModel.setStatus(1);
        MCLogUtil.d(TAG, "--msgUserListModel--" + msgUserListModel.getToUserId() + "--" + msgUserListModel.getToUserName());

        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // with a Looper, such as the UI thread the bottom-bar callbacks use.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GotyeMsgHelper.getInstance(activity).sendMessagebyGotye(msgUserListModel
                        , "" + sharedPreferencesDB.getUserId()
                        , "" + msgUserListModel.getToUserId()
                        , type, content, false);
            }
        }, 200);
    }

    public void updateData(List<MsgDBUtil.MsgDBModel> result) {
        // The refresh indicator is ended first, whatever the result is.
        chatRoomListView.onRefreshComplete();
        List<MsgDBUtil.MsgDBModel> datas;
        // A null result counts as empty, so chatList ends up cleared.
        if (result == null) {
            datas = new ArrayList<MsgDBUtil.MsgDBModel>();
        } else {
            datas = result;
        }
        chatList.clear();
        chatList.addAll(datas);
        notifyData(chatList);
    }

    public void updateOldData(List<MsgDBUtil.MsgDBModel> result) {
        int currentPostion = 0;
        // 记住当前显示位置
        if (!MCListUtils.isEmpty(result) && !MCListUtils.isEmpty(chatList)) {
            // Must be computed before updateData replaces chatList. With 20 rows shown and 35
            // loaded it selects index 15, where the former first row lands if the 15 extra rows
            // come before it.
            currentPostion = result.size() - chatList.size();
        }
        updateData(result);
        chatRoomListView.setSelection(currentPostion);
    }

    public void updateNewData(List<MsgDBUtil.MsgDBModel> result) {
        updateData(result);
        int currentPostion = 0;
        // Selects the last row. For a null or empty result it selects 0.
        if (!MCListUtils.isEmpty(result)) {
            currentPostion = result.size() - 1;
        }
        chatRoomListView.setSelection(currentPostion);
    }

    private void notifyData(final List<MsgDBUtil.MsgDBModel> result) {
        // The footer is set to its end state on every notify.
        chatRoomListView.onBottomRefreshComplete(PullToRefreshListView.FOOTER_END);
        // An empty list is not passed to the adapter, but the adapter still hears of the change,
        // as it shows chatList, which may have been cleared.
        if (result == null || result.isEmpty()) {
        } else {
            adapter.setDatas(result);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        bottomView.onDestroy();
        // The listener is cleared on the shared audio instance before that instance is released.
        MCAudioUtils.getInstance(activity.getApplicationContext()).registerListener(null);
        MCAudioUtils.getInstance(activity.getApplicationContext()).release();
        // Unregistering stops new messages from refreshing a destroyed list.
        observerHelper.getActivityObservable().unregisterObserver(observer);
        super.onDestroy();
    }

    @Override
    protected void componentDealTopbar() {
        TopSettingModel topSettingModel = createTopSettingModel();
        // The title is the peer's name. resetChatRoom calls this again after swapping the peer.
        topSettingModel.title = msgUserListModel.getToUserName();
        dealTopBar(topSettingModel);
    }

    @Override
    public boolean isChildInteruptBackPress() {
        // Reports that the child handles back only when the bottom view exists and its
        // onKeyDown(true) returns false.
        return bottomView != null && !bottomView.onKeyDown(true);
    }

    @Override
    public void onAudioStatusChange(String fileUrl, String fileName, int status, int process) {
        // Only the visible child rows are checked. A row is updated only when its content box tag
        // equals the playing fileUrl.
        int count = chatRoomListView.getChildCount();
        View temp;
        ImageView img;
        ChatRoomFragmentAdapterHolder1 holder;
        ChatRoomFragmentAdapterHolder2 holder2;
        for (int i = 0; i < count; i++) {
            temp = chatRoomListView.getChildAt(i);

            if (temp.getTag() == null) {
                continue;
            }
            // Any other non-null tag is cast to ChatRoomFragmentAdapterHolder2, which uses its own
            // image prefix.
            if (temp.getTag() instanceof ChatRoomFragmentAdapterHolder1) {
                holder = (ChatRoomFragmentAdapterHolder1) temp.getTag();
                if (holder.getContentBox().getTag() == null || !holder.getContentBox().getTag().equals(fileUrl)) {
                    continue;
                }

                img = holder.getContentAudio();
                dealAudioImg(img, "mc_forum_voice_chat_", status, process);
            } else {
                holder2 = (ChatRoomFragmentAdapterHolder2) temp.getTag();
                if (holder2.getContentBox().getTag() == null || !holder2.getContentBox().getTag().equals(fileUrl)) {
                    continue;
                }
                img = holder2.getContentAudio();
                dealAudioImg(img, "mc_forum_voice_chat2_", status, process);
            }
        }
    }

    private void dealAudioImg(ImageView img, String imgBaseName, int status, int process) {
        int pro = 0;
        // Start, stop, complete and error show the idle frame, and error also shows a toast. Playing
        // cycles through frames img1 to img3 using process % 3. Any other status leaves the image
        // unchanged.
        switch (status) {
            //利用连续的图片做帧动画
            case MCAudioUtils.STATUS_START:
            case MCAudioUtils.STATUS_STOP:
            case MCAudioUtils.STATUS_COMPLETE:
                img.setImageResource(resource.getDrawableId(imgBaseName + "img0"));
                break;
            case MCAudioUtils.STATUS_PLAYING:
                img.setImageResource(resource.getDrawableId(imgBaseName + "img1"));
                // For example, process 7 gives 1 and selects img2. The default branch is reached
                // only for a negative process, such as -1 % 3 = -1, which selects img0.
                pro = process % 3;
                switch (pro) {
                    case 0:
                        img.setImageResource(resource.getDrawableId(imgBaseName + "img1"));
                        break;
                    case 1:
                        img.setImageResource(resource.getDrawableId(imgBaseName + "img2"));
                        break;
                    case 2:
                        img.setImageResource(resource.getDrawableId(imgBaseName + "img3"));
                        break;
                    default:
                        img.setImageResource(resource.getDrawableId(imgBaseName + "img0"));
                        break;
                }
                break;
            case MCAudioUtils.STATUS_ERROR:
                img.setImageResource(resource.getDrawableId(imgBaseName + "img0"));
                MCToastUtils.toastByResName(activity.getApplicationContext(), "mc_forum_audio_play_error");
                break;
        }
    }

    boolean isAddErrorMsg = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the bottom view.
        bottomView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSlideFullScreen() {
        // Returns false only when the face pager exists and shows a page other than the first.
        return bottomView.getFacePager() == null || bottomView.getFacePager().getCurrentItem() == 0;
    }
}
