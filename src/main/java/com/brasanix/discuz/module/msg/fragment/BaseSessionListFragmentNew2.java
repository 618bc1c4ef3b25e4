/*
 * Abstract fragment for a message list that puts three fixed rows (at-me, comments, new friends)
 * above one row per chat session, with session row p backed by userMsgList index p - 3. initDatas
 * restores the saved list and registers an ActivityObserver. Its count callbacks post updates to
 * visible rows, and a new chat message triggers a list refresh. Every refresh runs onRefreshEvent,
 * which reads sessions from GotyeMsgHelper and hands them to updateAllData. The adapter field is
 * never assigned here and must be set before any refresh or observer callback runs. The observer
 * stays registered until onDestroy.
 */
package com.brasanix.discuz.module.msg.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.gotye.api.GotyeUser;
import com.brasanix.discuz.activity.constant.FinalConstant;
import com.brasanix.discuz.android.db.MsgDBUtil;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.android.observer.ActivityObserver;
import com.brasanix.discuz.android.observer.ObserverHelper;
import com.brasanix.discuz.base.fragment.BaseFragment;
import com.brasanix.discuz.base.model.TopSettingModel;
import com.brasanix.discuz.module.msg.fragment.activity.AtListActivity;
import com.brasanix.discuz.module.msg.fragment.activity.ChatRoomActivity;
import com.brasanix.discuz.module.msg.fragment.activity.CommentListActivity;
import com.brasanix.discuz.module.msg.fragment.activity.FriendListActivity;
import com.brasanix.discuz.module.msg.fragment.adapter.BaseSessionFragmentAdapter;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.SessionListFragmentAdapterHolder1;
import com.brasanix.discuz.module.msg.helper.GotyeMsgHelper;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能:discuz的消息二级界面
 */
public abstract class BaseSessionListFragmentNew2 extends BaseFragment implements FinalConstant {
  /**
   * Created in initDatas, so it is tied to that thread's looper. Observer callbacks post through
   * it, so list children are only touched on that thread.
   */
  protected Handler mHandler;
  protected BaseSessionFragmentAdapter adapter;
  protected PullToRefreshListView msgListView;

  /**
   * Restored from saved state; onSaveInstanceState saves the shown list, userMsgList.
   */
  private List<MsgUserListModel> userMsgData;
  /**
   * Row at position p >= 3 maps to index p - 3. updateAllData refills this same list in place
   * rather than replacing it.
   */
  protected List<MsgUserListModel> userMsgList; // 单聊消息列表
  private ActivityObserver observer;
  private ObserverHelper observerHelper;
  /**
   * User id recorded in onDestroyView, where -1 means none recorded yet. initViews compares it
   * with the current user to detect an account switch.
   */
  private long lastUserId = -1;

  protected ConfigComponentModel componentModel;

  @Override
  protected void initDatas(Bundle savedInstanceState) {
    super.initDatas(savedInstanceState);
    // Passed on to each of the three fixed-row activities.
    componentModel = (ConfigComponentModel) getBundle().getSerializable("componentModel");
    mHandler = new Handler();
    observerHelper = ObserverHelper.getInstance();
    if (savedInstanceState != null) {
      // Unchecked cast. A list saved by onSaveInstanceState is restored as the shown list, so rows
      // survive recreation before the next refresh.
      userMsgData = (List<MsgUserListModel>) savedInstanceState.getSerializable("tempData");
      if (userMsgData != null) {
        userMsgList = userMsgData;
      }
      // Saved as a boxed Long through putSerializable, which getLong reads back. It falls back to
      // 0 if the key is absent.
      lastUserId = savedInstanceState.getLong("tempParam");
    }
    // Covers a fresh start and a saved state whose list was missing, so later clear, addAll and
    // get calls never see null.
    if (userMsgList == null) {
      userMsgList = new ArrayList<MsgUserListModel>();
    }

    observer = new ActivityObserver() {
      @Override
      public void updateReplyNum(final int replyNum) {
        // 评论
        mHandler.post(new Runnable() {
          @Override
          public void run() {
              if (msgListView != null){
                  // Only rows currently attached as children are scanned. The target row is found
                  // by comparing its title text with the localized label, so a change to that
                  // string stops the update.
                  for (int i = 0; i < msgListView.getChildCount(); i++) {
                      if (msgListView.getChildAt(i).getTag() instanceof SessionListFragmentAdapterHolder1) {
                          SessionListFragmentAdapterHolder1 holder = (SessionListFragmentAdapterHolder1) msgListView.getChildAt(i)
                                  .getTag();
                          if (holder.getTitleText().getText()
                                  .equals(resource.getString("mc_forum_comment"))) {
                              // The first argument picks the counter. This callback uses 2, at-me
                              // uses 1 and friends uses 4.
                              adapter.changeCount(2, replyNum, holder, null);
                          }
                      }
                  }
              }

          }
        });
      }

      @Override
      public void updateAtNum(final int atNum) {
        // 提到我的
        mHandler.post(new Runnable() {
          @Override
          public void run() {
              if (msgListView != null){
                  for (int i = 0; i < msgListView.getChildCount(); i++) {
                      if (msgListView.getChildAt(i).getTag() instanceof SessionListFragmentAdapterHolder1) {
                          SessionListFragmentAdapterHolder1 holder = (SessionListFragmentAdapterHolder1) msgListView.getChildAt(i)
                                  .getTag();
                          if (holder.getTitleText().getText()
                                  .equals(resource.getString("mc_forum_at_me"))) {
                              adapter.changeCount(1, atNum, holder, null);
                          }
                      }
                  }
              }

          }
        });
      }

      @Override
      public void updateFriendNum(final int friendNum) {
        // Only this callback also forwards to the base implementation.
        super.updateFriendNum(friendNum);
        // 好友数
        mHandler.post(new Runnable() {
          @Override
          public void run() {
              if (msgListView != null){
                  for (int i = 0; i < msgListView.getChildCount(); i++) {
                      if (msgListView.getChildAt(i).getTag() instanceof SessionListFragmentAdapterHolder1) {
                          SessionListFragmentAdapterHolder1 holder = (SessionListFragmentAdapterHolder1) msgListView.getChildAt(i)
                                  .getTag();
                          if (holder.getTitleText().getText()
                                  .equals(resource.getString("mc_forum_new_friend"))) {
                              adapter.changeCount(4, friendNum, holder, null);
                          }
                      }
                  }
              }
          }
        });
      }

      @Override
      public void onHaveNewGotyeMessage(MsgDBUtil.MsgDBModel msgDBModel) {
        // 新消息
        if (msgListView != null) {
          // A new chat message reloads the whole session list, not just one row.
          msgListView.onRefresh(false);
        }
      }
    };

    // Must be paired with the unregister in onDestroy, or the shared observable keeps a reference
    // to this fragment.
    observerHelper.getActivityObservable().registerObserver(observer);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The cast works because userMsgList is only ever a new ArrayList or a list restored from this
    // same key.
    outState.putSerializable("tempData", (Serializable) userMsgList);
    outState.putSerializable("tempParam", lastUserId);
  }

  @Override
  protected void initViews(View rootView) {
    msgListView = (PullToRefreshListView) findViewByName(rootView, "msg_list");
    // Pull-to-refresh is removed, so refreshes come only from onRefresh calls in firstCreate,
    // onResume, the observer and deletion.
    msgListView.removePullToRefreshLayout();
    // After the view is rebuilt, a different logged-in user forces first-init handling again. For
    // example, lastUserId 5 with a current user of 7 sets isFirstInit true.
    if (!isFirstInit && lastUserId != sharedPreferencesDB.getUserId()) {
      isFirstInit = true;
    }
    // Shows the end footer until the first updateAllData switches it to hidden.
    msgListView.onBottomRefreshComplete(PullToRefreshListView.FOOTER_END);

    reflashHomeNumberPoint();
  }

  @Override
  protected void initActions(View rootView) {

    msgListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        onRefreshEvent();
      }
    });

    // 点击item进入操作
    msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入消息会话
        if (position == 0) {
          // 提到我的
          Intent intent = new Intent(activity.getApplicationContext(), AtListActivity.class);
          intent.putExtra("componentModel",componentModel);
          activity.startActivity(intent);
        } else if (position == 1) {
          // 回复我的
          Intent intent = new Intent(activity.getApplicationContext(), CommentListActivity.class);
          intent.putExtra("componentModel",componentModel);
          activity.startActivity(intent);
        } else if (position == 2) {
          // 新好友,好友列表
          Intent intent = new Intent(activity.getApplicationContext(), FriendListActivity.class);
          intent.putExtra("componentModel",componentModel);
          activity.startActivity(intent);
        } else {
          // 单聊
          MsgUserListModel msgUserModel = userMsgList.get(position - 3);
          Intent intent = new Intent(activity.getApplicationContext(), ChatRoomActivity.class);
          intent.putExtra("msgUserListModel", msgUserModel);
          activity.startActivity(intent);
        }

      }
    });

    // 添加长按事件监听
    msgListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only the session rows, from position 3 on, offer deleting a chat session.
        if (position >= 3) {
          final String delStr = resource.getString("mc_forum_message_del_user");// 删聊天
          final String[] items = new String[]{delStr};

          new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

              // There is only one item, so this check always matches the delete entry.
              if (items[which].equals(delStr)) {
                // 删聊天
                MsgUserListModel msgUserModel = userMsgList.get(position - 3);
                // The session peer is identified by its target user id turned into a string.
                GotyeUser user = new GotyeUser("" + msgUserModel.getToUserId());
                GotyeMsgHelper.getInstance(activity).deleteSession(user, true);
                // Posted so the reload runs after the dialog click handler returns.
                mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    msgListView.onRefresh();
                  }
                });
              }
            }
          }).show();
        }
        // Returns true for every row, even the fixed ones, so a long press never also fires the
        // item click.
        return true;
      }
    });
  }

  @Override
  protected void firstCreate() {
    super.firstCreate();
    // Null check guards a call made before initViews has found the list.
    if (msgListView != null) {
      msgListView.onRefresh();
    }
  }

  private void onRefreshEvent() {
    // A fresh session list is read from GotyeMsgHelper on each refresh.
    updateAllData(GotyeMsgHelper.getInstance(activity).getMsgUserList());
  }

  /**
   * Clears and refills userMsgList so the click handlers' position-to-index mapping uses the same
   * list object. The adapter receives the passed list itself, not that copy. A null msgUserList
   * throws in addAll after the refresh indicator has already been completed.
   */
  public void updateAllData(List<MsgUserListModel> msgUserList) {
    msgListView.onRefreshComplete();
    userMsgList.clear();
    userMsgList.addAll(msgUserList);
    adapter.setDatas(msgUserList);
    adapter.notifyDataSetChanged();
    msgListView.onBottomRefreshComplete(PullToRefreshListView.FOOTER_HIDE);
  }

  @Override
  public void onResume() {
    // Reloads on each resume, so sessions changed in ChatRoomActivity or elsewhere show up on
    // return.
    msgListView.onRefresh();
    reflashHomeNumberPoint();
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Captures the user whose data this view showed, for the account-switch check in initViews.
    lastUserId = sharedPreferencesDB.getUserId();
  }

  @Override
  public void onDestroy() {
    // Unregistered before super.onDestroy, so no observer callback posts into a destroyed fragment
    // through this registration.
    observerHelper.getActivityObservable().unregisterObserver(observer);
    super.onDestroy();
  }

  @Override
  protected void componentDealTopbar() {
    TopSettingModel topSettingModel = createTopSettingModel();
    // An empty or missing module title falls back to the localized default.
    if (moduleModel != null) {
      topSettingModel.title = TextUtils.isEmpty(moduleModel.getTitle()) ? resource.getString(
              "mc_forum_msg") : moduleModel.getTitle();
    } else {
      topSettingModel.title = resource.getString("mc_forum_msg");
    }
    dealTopBar(topSettingModel);
  }

  // 更新通知数量显示
  public void reflashHomeNumberPoint() {
    // Recomputes the home tab badge from the current user's stored counts and pushes it to the
    // observable.
    observerHelper
            .getActivityObservable()
            .updateHomeTabNum(
                    observerHelper.getActivityObservable().getTabNum(
                            getAppApplication(),
                            SharedPreferencesDB.getInstance(getAppApplication()).getUserId()
                    )
            );
  }

}
