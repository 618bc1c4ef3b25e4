/*
 * Base screen for video pages that host a chat room, and it receives the room's message,
 * member-list and count callbacks. Incoming chat messages are filtered and trimmed into
 * messageList, then the chat helper is told to redraw. Member lists update userList through the
 * user-head helper. Counts update onLineNumber, which subclasses display through changeOnlineNum.
 * initDatas must run before initActions because the lists and helpers it creates are used there,
 * and onDestroy releases the praise view, the chat helper and the network speed check.
 */
package com.pelmevex.vplus.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.ChatMessageModel.MessageCommand;
import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.model.model.ChatUsersCollectionModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.VideoDetailModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoDetailTask;
import com.pelmevex.vplus.ui.activity.adapter.UserHeadAdapter.OnHeadClickListener;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.ui.activity.helper.VPUserInfoHelper;
import com.pelmevex.vplus.ui.activity.helper.VPChatRoomHelper;
import com.pelmevex.vplus.ui.activity.helper.VPChatRoomHelper.ChatRoomStyle;
import com.pelmevex.vplus.ui.activity.helper.VPUserHeadHelper;
import com.pelmevex.vplus.ui.delegate.VPOnTouchListener;
import com.pelmevex.vplus.ui.dialog.ChatMenuDialog.ChatMenuListener;
import com.pelmevex.vplus.ui.dialog.UserInfoDialog.AtListener;
import com.pelmevex.vplus.ui.manager.NorraTecManager;
import com.pelmevex.vplus.ui.widget.VPPraiseViewer;
import com.pelmevex.vplus.utils.MCChatRoomUtil;
import com.pelmevex.vplus.utils.MCChatRoomUtil.ChatUserListType;
import com.pelmevex.vplus.utils.MCChatRoomUtil.OnReceiveMessageListener;
import com.pelmevex.vplus.utils.MCDateUtil;
import com.pelmevex.vplus.utils.VPNetUtils;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频基础播放
 * 
 * 
 */
public abstract class BaseVideoActivity extends BaseFragmentActivity
        implements OnReceiveMessageListener, AtListener, ChatMenuListener {

    protected VPNetUtils                        netUtils;
    /**
     * Set to true once an INIT user list or a successful room count result arrives.
     */
    boolean                                     isRoomInit     = false;
    /**
     * Viewer count shown on screen: set outright from the server count, then moved by +1 or -1 on
     * each join or exit, and never left below zero (see onUserChange).
     */
    protected int                               onLineNumber;
    /**
     * True only between onResume and onPause.
     */
    protected boolean                           isVisibile     = false;
    protected boolean                           isCloseAction  = true;
    /**
     * 连接状态
     */
    protected MessageCommand                    connectionStatus;

    protected VPChatRoomHelper                  chatHelper;
    protected VPUserHeadHelper                  userHelper;
    protected VPPraiseViewer                    praiseBox;

    /**
     * Holds at most 51 entries, because onReceived drops the oldest one once the size passes 50.
     */
    protected List<ChatMessageModel>            messageList;
    protected List<ChatUserModel>               userList;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        // These same list objects are passed to the helpers in initActions and are changed in
        // place afterwards, so they must not be replaced with new lists.
        userList = new ArrayList<ChatUserModel>();
        messageList = new ArrayList<ChatMessageModel>();
        chatHelper = new VPChatRoomHelper(this);
        userHelper = new VPUserHeadHelper(this);
        netUtils = new VPNetUtils(getApplicationContext());
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {
        // 聊天室
        chatHelper.initView(messageList);
        userHelper.initViews(userList);
        chatHelper.registerUserHeadClick(onHeadClickListener);
        userHelper.registerUserHeadClick(onHeadClickListener);
        // Touches on the praise area or the chat list call hideSoftChangeStatus, which does
        // nothing here but can be overridden by subclasses.
        praiseBox = (VPPraiseViewer) findViewById(resource.getViewId("praise_layout"));
        praiseBox.setOnTouchListener(new VPOnTouchListener() {
            public void onClick(View arg0, MotionEvent arg1) {
                hideSoftChangeStatus();
            }
        });
        chatHelper.getListView().setOnTouchListener(new VPOnTouchListener() {
            public void onClick(View arg0, MotionEvent arg1) {
                hideSoftChangeStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisibile = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibile = false;
    }

    @Override
    protected void onDestroy() {
        // praiseBox is used without a null check, so initActions must have run before the activity
        // is destroyed.
        praiseBox.destory();
        chatHelper.onDestory();
        netUtils.stopSpeedCheck();
        super.onDestroy();
    }

    /**
     * This user is removed from INIT member lists, is never added on JOIN, and produces no join
     * notice in the chat.
     */
    protected abstract long getRecordUserId();

    protected abstract long getVideoId();

    @Override
    public void onItemClick(ChatRoomStyle nowStyle) {
        if (chatHelper != null) {
            chatHelper.changeStyle(nowStyle);
        }
    }

    /**
     * 收到的当前房间内的消息
     * 
     * @param msg
     */
    @Override
    public void onReceived(ChatMessageModel msg) {
        // Only MESSAGE and JOIN become chat lines; CLOSE, INTERRUPT and FORCECLOSE only change
        // connectionStatus, LOVE adds a praise, and any other command is only logged.
        MCLogUtil.e(TAG, "onReceived == " + msg.command);
        if (msg.command == MessageCommand.MESSAGE
                || msg.command == MessageCommand.JOIN) {
            MCLogUtil.e(TAG, "receive message " + msg.content);
            if (msg.command == MessageCommand.JOIN) {
                // A join's content is replaced by the localized join text followed by the
                // formatted send time in brackets.
                msg.content = (resource
                        .getString("vp_video_detail_join"))
                        + " [ " + MCDateUtil.getFormatHourTime(msg.sendTime) + " ]";
            }
            // 类型为加入的消息只显示一次
            if (!isUserJoinBefore(msg)
                    && !(msg.command == MessageCommand.JOIN
                            && msg.userId == getRecordUserId())) {
                // Caps the list: at size 51 the oldest entry goes before the add, so the list ends
                // at 51 again; at size 50 nothing is removed and it grows to 51.
                if (messageList.size() > 50) {
                    messageList.remove(0);
                }
                // 去除之前发送的人的上线消息
                if (!MCListUtils.isEmpty(messageList)
                        && messageList.get(messageList.size() - 1).command == MessageCommand.JOIN) {
                    // A trailing join notice is dropped before any new line is added, so at most
                    // one join line sits at the end and the next message replaces it.
                    messageList.remove(messageList.size() - 1);
                }
                // Stamped with the local clock, not the sender's time.
                msg.receiveTime = System.currentTimeMillis();
                messageList.add(msg);
            }
            // Called even when the message was filtered out.
            chatHelper.notifiDataChange(messageList);
        } else if (msg.command == MessageCommand.CLOSE) {
            // Only CLOSE shows a toast.
            toastOnUiByName("vp_warn_live_close_later");
            connectionStatus = MessageCommand.CLOSE;
        } else if (msg.command == MessageCommand.INTERRUPT) {
            connectionStatus = MessageCommand.INTERRUPT;
        } else if (msg.command == MessageCommand.FORCECLOSE) {
            connectionStatus = MessageCommand.FORCECLOSE;
        } else if (msg.command == MessageCommand.LOVE) {
            if (praiseBox != null) {
                // Each LOVE adds a praise drawn with the sender's icon.
                praiseBox.addPraise(msg.icon, false);
            }
        }
    }

    /**
     * Send failures are ignored here.
     */
    @Override
    public void onSendError(RongIMClient.SendMessageCallback.ErrorCode errorCode) {
    }

    /**
     * 返回的房间内人列表
     * 
     * @param chatUsers
     * @param type
     */
    @Override
    public synchronized void onReceived(List<ChatUserModel> chatUsers,
            ChatUserListType type) {
        // Empty lists are ignored for JOIN and EXIT. An empty INIT list still clears the shown
        // members.
        if (type != ChatUserListType.INIT
                && MCListUtils.isEmpty(chatUsers)) {
            return;
        }
        if (type == ChatUserListType.INIT) {
            isRoomInit = true;
            userList.clear();
            // Removes the getRecordUserId user from the caller's list itself before it is copied.
            removeRecordUser(chatUsers, getRecordUserId());
            try {
                // If chatUsers is null, addAll throws and the catch swallows the error, which
                // leaves userList empty.
                userList.addAll(chatUsers);
                userHelper.notifyUserChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == ChatUserListType.JOIN) {
            // 房间内人的显示根据join和exit来决定
            if (!isExit(chatUsers.get(0))) {
                ChatUserModel msgModel = chatUsers.get(0);
                userHelper.addUser(msgModel);
                onUserChange(false, 1);
            }
        } else if (type == ChatUserListType.EXIT) {
            // An exit always lowers the count by one, even for a user who was never shown;
            // onUserChange keeps the result from going below zero.
            userHelper.removeUser(chatUsers.get(0));
            onUserChange(false, -1);
        }
    }

    @Override
    public void onReceived(BaseResult<ChatUsersCollectionModel> users) {
        // rs == 1 marks success; any other result leaves the count and praise number unchanged.
        if (users == null || users.rs != 1 || users.result == null) {
            return;
        }
        onLineNumber = users.result.onlineNumber;
        onUserChange(true, onLineNumber);
        isRoomInit = true;
        if (praiseBox != null) {
            // Sets the absolute praise total from the server, unlike the per-message addPraise in
            // onReceived.
            praiseBox.changePraiseNum(users.result.praiseNumber);
        }
    }

    /**
     * Removes users whose openId is empty or whose forumKey differs from the configured forum key.
     * It walks backwards so removals do not shift indexes not yet visited.
     */
    private void keepDzUser(List<ChatUserModel> users) {
        if (!MCListUtils.isEmpty(users)) {
            for (int i = users.size() - 1; i >= 0; -- i) {
                ChatUserModel user = users.get(i);
                if (TextUtils.isEmpty(user.openId)
                        || !NorraTecManager.getInstance().getConfig()
                                .getForumKey().equals(user.forumKey)) {
                    users.remove(i);
                }
            }
        }
    }

    /**
     * Rejects input that is blank after trimming, but sends the untrimmed text. The limit is 200
     * GBK bytes: 100 Chinese characters pass and 101 are refused. If encoding fails, the error is
     * only logged and the send goes ahead.
     */
    protected void sendMsg(long roomId, EditText inputText, int videoPlayerType) {
        if (!TextUtils.isEmpty(inputText.getText().toString().trim())) {
            String sendText = inputText.getText().toString();
            try {
                if (sendText.getBytes("GBK").length > 200) {
                    toastOnUiByName("vp_chat_room_max_len");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendMsg(roomId, inputText.getText().toString(),
                    videoPlayerType);
            // The input is cleared and the chat is made visible only after the message has been
            // handed off.
            inputText.setText("");
            chatHelper.changeStyle(ChatRoomStyle.VISIBILE);
        }
    }

    protected void sendMsg(long roomId, String sendText,
            int videoPlayerType) {
        // A zero room id or empty text is dropped without any message to the user.
        if (roomId == 0 || TextUtils.isEmpty(sendText)) {
            return;
        }
        MCChatRoomUtil.getInstance().sendMessageContent(roomId,
                sendText, videoPlayerType);
    }

    /**
     * Returns true only for a JOIN whose name matches an earlier JOIN still in messageList. Empty
     * names never match, and non-JOIN messages always return false.
     */
    private boolean isUserJoinBefore(ChatMessageModel chatMessageModel) {
        if (!MCListUtils.isEmpty(messageList)
                && chatMessageModel.command == MessageCommand.JOIN) {
            for (ChatMessageModel msgModel : messageList) {
                if (msgModel.command == MessageCommand.JOIN
                        && !TextUtils.isEmpty(msgModel.name)
                        && msgModel.name.equals(chatMessageModel.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for the getRecordUserId user or for any userId already in userList. JOIN handling uses
     * it to skip duplicates.
     */
    protected boolean isExit(ChatUserModel addUserModel) {
        if (addUserModel.userId == getRecordUserId()) {
            return true;
        }
        for (ChatUserModel userModel : userList) {
            if (addUserModel.userId == userModel.userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards so that every matching entry is removed, not only the first.
     */
    private void removeRecordUser(List<ChatUserModel> users,
            long removeUserId) {
        if (!MCListUtils.isEmpty(users)) {
            int size = users.size();
            for (int i = size - 1; i >= 0; -- i) {
                if (users.get(i).userId == removeUserId) {
                    users.remove(i);
                }
            }
        }
    }

    /**
     * Shared by the chat list and the user-head list, so a head click in either place opens the
     * same user home screen with atListener attached.
     */
    protected OnHeadClickListener onHeadClickListener = new OnHeadClickListener() {
        @Override
        public void onItemClick(View view, int position, ChatUserModel userInfoModel) {
            // Clicking your own head does nothing. getUserInfo must not return null here. The
            // card, its follow and its report ask the vplus server, which knows the vplus userId.
            if (userInfoModel.userId != DbUserUtils.getUserInfo(context).userId) {
                try {
                    ActivityDispatchHelper.startUserHomeActivity(context,
                            userInfoModel.userId,
                            atListener, userInfoModel.icon,
                            userInfoModel.name);
                    // The video id is set after the user home screen starts; any exception from
                    // either call is swallowed, so a failed open gives no feedback.
                    VPUserInfoHelper.setVideoId(getVideoId());
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Hook called on touches and when the soft keyboard hides; empty here.
     */
    protected void hideSoftChangeStatus() {
    }

    /**
     * 收起软键盘时候的操作
     */
    @Override
    protected void hideSoft() {
        // The hook runs after the base class hides the keyboard.
        super.hideSoft();
        hideSoftChangeStatus();
    }

    /**
     * isInit replaces the count, and otherwise num is a delta. For example, 5 with -1 gives 4, and
     * 0 with -1 gives -1, which is clamped to 0. It is synchronized like the list callback that
     * calls it.
     */
    private synchronized void onUserChange(boolean isInit, int num) {
        if (isInit) {
            onLineNumber = num;
        } else {
            onLineNumber += num;
        }
        onLineNumber = onLineNumber < 0 ? 0 : onLineNumber;
        changeOnlineNum(onLineNumber);
    }

    /**
     * Fills the {0} placeholder of the localized text; a count of 12 puts "12" in its place.
     */
    protected String getOnLineNumberStr(int num) {
        return resource
                .getString("vp_video_play_watching_num")
                .replace("{0}", "" + num);
    }

    /**
     * Called after every count change with a value of zero or more.
     */
    public abstract void changeOnlineNum(final int onlineNumber);

    /**
     * Passed to the user home screen. It forwards @ clicks to this activity's own onAtBtnClick 500
     * ms later through mHandler, while follow changes are forwarded at once.
     */
    private AtListener atListener = new AtListener() {
        public void onAtBtnClick(final UserInfoModel userInfoModel) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseVideoActivity.this.onAtBtnClick(userInfoModel);
                }
            }, 500);
        }

        @Override
        public void onFollowChange(int isFollow) {
            BaseVideoActivity.this.onFollowChange(isFollow);
        }
    };

    /**
     * 查询视频详情
     * 
     * @param videoId
     */
    protected void queryVideoDetail(long videoId,
            TaskDelegate<BaseResult<VideoDetailModel>> delegate) {
        // The detail request runs in VideoDetailTask, and its result goes to the caller's
        // delegate.
        RequestVideo req = new RequestVideo();
        req.videoId = videoId;
        new VideoDetailTask(context, delegate).execute(req);
    }

    /**
     * Looks up text by resource name through resource, not by an int id.
     */
    protected String getString(String key) {
        return resource.getString(key);
    }

}
