/*
 * Turns incoming chat messages into a status-bar notification when MCActivityUtils.isAction
 * reports false for the app. onCreate registers an ActivityObserver with the shared
 * ObserverHelper. onStartCommand creates the shared MsgUserListModel and logs in through
 * GotyeMsgHelper. For each new message, the observer builds a one-line text, writes the sender's
 * name and id into that model and calls showNotification. The notification opens ChatRoomActivity
 * with the model when tapped. onStartCommand has to run before any message arrives, because the
 * observer writes into msgUserListModel and that object is only created there.
 */
package com.brasanix.discuz.module.msg.helper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageType;
import com.brasanix.discuz.activity.R;
import com.brasanix.discuz.android.db.MsgDBUtil;
import com.brasanix.discuz.android.db.SettingSharePreference;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.android.observer.ActivityObserver;
import com.brasanix.discuz.android.observer.ObserverHelper;
import com.brasanix.discuz.module.msg.fragment.activity.ChatRoomActivity;
import com.brasanix.lowest.base.utils.MCActivityUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;

public class GotyeService extends Service {
    
    private ObserverHelper observerHelper;
    
    private ActivityObserver observer;
    
    private SettingSharePreference sPreference;
    
    private SharedPreferencesDB sDb;
    /**
     * A single instance is created in onStartCommand. Each message overwrites its fields, and it
     * is then put into the notification intent as an extra.
     */
    private MsgUserListModel msgUserListModel;
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        observerHelper = ObserverHelper.getInstance();
        sPreference = new SettingSharePreference(getApplicationContext());
        sDb = SharedPreferencesDB.getInstance(getApplicationContext());
        // The observer stays registered for the service's lifetime; onDestroy unregisters it.
        observer = new ActivityObserver() {
            
            @Override
            public void onHaveNewGotyeMessage(MsgDBUtil.MsgDBModel msgDBModel) {
                // Notifications are raised only while isAction returns false for the application
                // context; in any other case the message is ignored here.
                if (!MCActivityUtils.isAction(getApplicationContext())) {
                    GotyeMessage message = msgDBModel.getGotyeMessage();
                    if(message != null && message.getExtraData() != null){
                        // Decodes the extra bytes with the platform default charset.
                        String userName = new String(message.getExtraData());
                        // 取第一个逗号之后的字符串作为用户昵称
                        userName = userName.substring(userName.indexOf(",")+1);
                        String msg;
                        if(message.getType() == GotyeMessageType.GotyeMessageTypeText){
                            // 文本消息
                            msg = userName + ":"+ message.getText();
                        }else if(message.getType() == GotyeMessageType.GotyeMessageTypeImage){
                            // 图片
                            msg = userName +":"+ MCResource.getInstance(getApplicationContext()).getString("mc_forum_pic_topic_list");
                        }else if(message.getType() == GotyeMessageType.GotyeMessageTypeAudio){
                            // 语音
                            msg = userName +":"+ MCResource.getInstance(getApplicationContext()).getString("mc_forum_posts_voice");
                        }else if(message.getType() == GotyeMessageType.GotyeMessageTypeUserData){
                            // 自定义数据消息
                            msg = userName;
                        }else{
                            // 其他消息
                            msg = userName +":"+ MCResource.getInstance(getApplicationContext()).getString("mc_forum_msg");
                        }
                        
                        // Overwrites the shared model, so the most recent message decides which
                        // chat a tap on the notification opens.
                        msgUserListModel.setToUserName(userName);
                        // The sender's name is parsed as a numeric user id. Long.valueOf throws
                        // NumberFormatException if the name is not a number.
                        msgUserListModel.setToUserId(Long.valueOf(message.getSender().getName()));
                        showNotification(msg);
                    }
                }
            }
        };
        observerHelper.getActivityObservable().registerObserver(observer);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started, for example by
        // StartServiceReceiver.
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The model is created lazily once; later start commands keep the existing instance and
        // its last values.
        if(msgUserListModel == null)
            msgUserListModel = new MsgUserListModel();
        
        // Every start command triggers a login through GotyeMsgHelper, including repeated starts
        // of an already running service.
        GotyeMsgHelper.getInstance(getApplicationContext()).login();
        // The return value comes from the base Service implementation, which by default asks the
        // system to recreate the service after it is killed.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
    
    @Override
    public void onDestroy() {
        // Unregisters before super so the shared observable stops calling back into a destroyed
        // service.
        observerHelper.getActivityObservable().unregisterObserver(observer);
        super.onDestroy();
    }
    
    @SuppressLint("NewApi")
    private void showNotification(String msg) {
        MCLogUtil.e("GotyeService", "====showNotification===" + msg);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Both cancel and notify use id 0, so a new message replaces the previous notification
        // instead of adding another.
        manager.cancel(0);

        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.setClass(getApplicationContext(), ChatRoomActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mIntent.putExtra("msgUserListModel", msgUserListModel);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the latest model.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // setWhen(0) sets the notification time to 0, and setAutoCancel removes the notification
        // once it is tapped.
        Notification notification = new Notification.Builder(getApplicationContext())
            .setContentTitle(getString(R.string.app_name))
            .setContentText(msg)
            .setSmallIcon(R.drawable.ic_launcher)
            .setAutoCancel(true)
            .setWhen(0)
            .setContentIntent(pendingIntent).build();

        // The default sound, vibration and lights are applied only when the sound setting for the
        // current user id is on; otherwise the notification is silent.
        if (sPreference.isSoundOpen(sDb.getUserId())) {
            notification.defaults = Notification.DEFAULT_ALL;
        }
        manager.notify(0, notification);
    }
}
