/*
 * Runs one live chat room session over the RongIM client from a process-wide singleton: it
 * restores or fetches a connection token, connects, joins the room, and passes parsed incoming
 * JSON messages and user join and exit lists to a single registered listener through a Handler. It
 * also sends command and text messages as JSON. Control flows joinChatRoom → initRongToken →
 * connectRongIM → joinChatRoomConnected → server join and user query tasks. Disconnects and send
 * errors loop back through reconnectChatRoom, which rejoins with the stored room id and listener.
 * exitChatRoom clears that listener, which stops the loop. init must be called first, because
 * mContext is used everywhere.
 */
package com.pelmevex.vplus.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.pelmevex.vplus.model.constant.VPShareDBConstant;
import com.pelmevex.vplus.model.db.model.DbUserInfoModel;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.ChatMessageModel.MessageCommand;
import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.model.model.ChatUsersCollectionModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.UserLoginRongTask;
import com.pelmevex.vplus.model.task.VideoJoinRoomTask;
import com.pelmevex.vplus.model.task.VideoQueryRoomUsersTask;
import com.pelmevex.vplus.model.task.VideoQuitRoomTask;
import com.pelmevex.vplus.ui.manager.NorraTecManager;
import com.google.gson.Gson;
import com.brasanix.lowest.base.utils.MCLogUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongIMClient.SendMessageCallback;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间工具类
 *
 */
public class MCChatRoomUtil {

	private static final String TAG = "MCChatRoomUtil";

	private Context mContext;
	
	/**
	 * Lazily created singleton; getInstance is synchronized so that concurrent first calls do not
	 * build two instances.
	 */
	private static MCChatRoomUtil self;

	public synchronized static MCChatRoomUtil getInstance() {
		if (self == null) {
			self = new MCChatRoomUtil();
		}
		return self;
	}

	private MCChatRoomUtil() {
		
	}

	/**
	 * Set by connect(); stays null until the first connect attempt, and sendMessage and
	 * exitChatRoom do nothing while it is null.
	 */
	private RongIMClient mRongIMClient;
	private String mRongToken;
	/**
	 * Created with the instance, so it posts to the looper of whichever thread first calls
	 * getInstance; every SDK callback is re-posted here before any state is touched.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Non-null only between joinChatRoom and exitChatRoom; reconnects, the token callback and
	 * every delivery check it, so nulling it silences all pending work.
	 */
	private OnReceiveMessageListener mListener;
	private Gson gson = new Gson();
	/**
	 * Last room passed to joinChatRoom, reused by reconnectChatRoom and by the token callback.
	 */
	private long currentChatRoomId;

	private List<ChatUserModel> chatUserList = null;

	public void init(Context context, boolean isClearToken) {
		mContext = context;
		
		// RongIMClient.init needs the context before connect can be used.
		RongIMClient.init(mContext);

		// 清空token
		if (isClearToken)
			clearToken();

		// 获取融云token
		initRongToken();
	}

	public void clearToken() {
		VPShareDb.getInstance(mContext).putString(VPShareDBConstant.SHARE_RONG_TOKEN, null);
	}

	/**
	 * Reads the cached token; if it is empty, it starts an asynchronous login task whose result is
	 * cached for later joins.
	 */
	private void initRongToken() {
		// 获取token
		this.mRongToken = VPShareDb.getInstance(mContext).getString(VPShareDBConstant.SHARE_RONG_TOKEN);
		if (TextUtils.isEmpty(this.mRongToken)) {
			// On success the token is stored in memory and in VPShareDb, and a join that found no
			// token connects now.
			new UserLoginRongTask(mContext, new TaskDelegate<BaseResult<UserModel>>() {
				@Override
				public void onPreExecute() {
					
				}
				@Override
				public void onPostExecute(BaseResult<UserModel> result) {
					if(result.rs == 1) {
						// Computed before mRongToken is assigned, because after the assignment the
						// token is never empty, so a waiting join could not be detected.
						boolean isJoinWaiting = TextUtils.isEmpty(mRongToken) && mListener != null;
						mRongToken = result.result.token;
						VPShareDb.getInstance(mContext).putString(VPShareDBConstant.SHARE_RONG_TOKEN, mRongToken);
						if (isJoinWaiting) {
							connectRongIM(currentChatRoomId, mListener);
						}
					}
				}
			}).execute(new RequestUser[0]);
		}
	}

	/**
	 * 注册消息接收监听
	 */
	private void setOnReceiveMessageListener() {
		RongIMClient.OnReceiveMessageListener receiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
			@Override
			public void onReceived(final RongIMClient.Message message, int left) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mListener == null)
							return;

						try {
							// A content that is not a TextMessage throws ClassCastException, and
							// bad JSON throws from Gson; both are caught below, so such messages
							// are dropped.
							TextMessage textMessage = (TextMessage) message.getContent();
							ChatMessageModel chatMessage = gson.fromJson(textMessage.getContent(), ChatMessageModel.class);
							chatMessage.sendTime = message.getSentTime();
						
							// Example: a MESSAGE from another forum key with isRecord 0 is
							// dropped, the same message with isRecord 1 is shown, and a LOVE from
							// any forum is shown.
							boolean isRigth = true;
							// 非记录消息、非点赞消息且非本次直播的消息，则丢弃之；记录消息和点赞消息直接显示出来
							if((TextUtils.isEmpty(chatMessage.forumKey)
									|| !chatMessage.forumKey.equals(NorraTecManager.getInstance().getConfig().getForumKey()))
									&& (chatMessage.isRecord == 0 && chatMessage.command != MessageCommand.LOVE)) {
								isRigth = false;
							}
							
							if(isRigth) {
								// The sender's own messages are skipped because sendMessage
								// already echoes a sent MESSAGE locally once it succeeds.
								if (chatMessage.userId == DbUserUtils.getUserInfo(mContext).userId) {
									MCLogUtil.e(TAG, "self send msg interrupt");
									return;
								}
								
								mListener.onReceived(chatMessage);

								// JOIN and EXIT reach the listener twice: once as a chat message
								// above, and again as a one-user list so the member list can be
								// updated.
								if (chatMessage.command == MessageCommand.JOIN) {
									if (mListener != null) {
										List<ChatUserModel> userList = new ArrayList<ChatUserModel>();
										ChatUserModel user = new ChatUserModel();
										user.name = chatMessage.name;
										user.userId = chatMessage.userId;
										user.icon = chatMessage.icon;
										user.openId = chatMessage.openId;
										user.forumKey = chatMessage.forumKey;
										userList.add(user);
										mListener.onReceived(userList, ChatUserListType.JOIN);
									}
								}
								else if (chatMessage.command == MessageCommand.EXIT) {
									if (mListener != null) {
										List<ChatUserModel> userList = new ArrayList<ChatUserModel>();
										ChatUserModel user = new ChatUserModel();
										user.name = chatMessage.name;
										user.userId = chatMessage.userId;
										user.icon = chatMessage.icon;
										user.openId = chatMessage.openId;
										user.forumKey = chatMessage.forumKey;
										userList.add(user);
										mListener.onReceived(userList, ChatUserListType.EXIT);
									}
								}
							}
						} catch (Exception e) {
							MCLogUtil.e(TAG, "message parsing fail");
						}
					}
				});
			}
		};
		// Before the first connect there is no client, so nothing is registered;
		// joinChatRoomConnected calls this again after connecting.
		if (mRongIMClient != null)
			mRongIMClient.setOnReceiveMessageListener(receiveMessageListener);
	}

	private boolean isConnected = false;

	/**
	 * 注册网络状态监听
	 */
	private void setConnectionStatusListener() {
		// Registered on the static client each time a connect runs, replacing the previous
		// listener.
		RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			@Override
			public void onChanged(final ConnectionStatusListener.ConnectionStatus status) {
				MCLogUtil.e("ConnectionStatus", "ConnectionStatus===" + status);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only these three states start a full rejoin, which resets the user list
						// and rechecks the token; other states, such as connecting, are ignored.
						if (status == ConnectionStatusListener.ConnectionStatus.DISCONNECTED
								|| status == ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
								|| status == ConnectionStatusListener.ConnectionStatus.UNKNOWN) {
							isConnected = false;
							reconnectChatRoom();
						}
					}
				});
			}
		});
	}

	/**
	 * 连接、进入直播间
	 */
	public void joinChatRoom(long chatRoomId, OnReceiveMessageListener listener) {
		// The listener and room id are stored first so that reconnects and the token callback can
		// repeat this join later.
		this.mListener = listener;
		this.currentChatRoomId = chatRoomId;

		// Gives an empty, non-null list, so that an INIT delivery after a failed user query sends
		// an empty list rather than null.
		this.chatUserList = new ArrayList<ChatUserModel>();

		// If no token is cached, the login task runs and connects once it has one; the user list
		// is still reset.
		initRongToken();
		if (!TextUtils.isEmpty(mRongToken)) {
			connectRongIM(chatRoomId, listener);
		}
	}

	/**
	 * The connect step is skipped while isConnected is true, and the join goes straight to the
	 * room.
	 */
	private void connectRongIM(final long chatRoomId, final OnReceiveMessageListener listener) {
		try {
			setConnectionStatusListener();
			if (isConnected) {
				joinChatRoomConnected(chatRoomId, listener);
			} else {
                // connect returns the client used for every later join, send and quit; its
                // callbacks arrive off the Handler thread and are posted back.
                mRongIMClient = RongIMClient.connect(mRongToken, new RongIMClient.ConnectCallback() {
                    /*
                     * 连接融云成功
                     * @param userId 连接融云成功的userId
                     */
                    @Override
                    public void onSuccess(String userId) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Set before joining, so that a later joinChatRoom during this
                                // session skips connect.
                                isConnected = true;

                                joinChatRoomConnected(chatRoomId, listener);
                            }
                        });
                    }

                    /*
                     * 连接融云失败
                     * @param errorCode 错误码
                     */
                    @Override
                    public void onError(final RongIMClient.ConnectCallback.ErrorCode errorCode) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MCLogUtil.e(TAG, "connect failed. errorCode=" + errorCode);

                                isConnected = false;

                                // An invalid token is refetched from the server before retrying;
                                // other errors retry with the current token 2 s later.
                                if (errorCode == RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT) {
                                    retryJoinChatRoom(chatRoomId, listener);
                                } else {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            reconnectChatRoom();
                                        }
                                    }, 2000);
                                }
                            }
                        });
                    }
                });
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The receive listener is attached before joining, so that messages delivered on entry,
	 * including the one fetched earlier message, are already handled.
	 */
	private void joinChatRoomConnected(final long chatRoomId, final OnReceiveMessageListener listener) {
		setOnReceiveMessageListener();
		// The room id is passed as a string; 1 is how many earlier messages the SDK fetches on joining.
		mRongIMClient.joinChatRoom("" + chatRoomId, 1, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				/*
				 * 加入房间成功 可以在此通知界面已进入房间
				 */
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						MCLogUtil.e(TAG, "join successfully.");
						// Announces this user to the room; other clients see it as a JOIN, while
						// the local copy is filtered out by the self-sender check.
						sendMessageCommand(chatRoomId, MessageCommand.JOIN);

						/**
                         * 进入直播
                         */
						final RequestVideo params = new RequestVideo();
                        params.chatroomId = chatRoomId;
                        // The server is told about the join; its result is not used.
                        VideoJoinRoomTask videoJoinRoomTask = new VideoJoinRoomTask(mContext, new TaskDelegate<BaseResult<VideoModel>>() {
							@Override
							public void onPreExecute() {
									
							}
							@Override
							public void onPostExecute(BaseResult<VideoModel> result) {
							}
						});
						// The user query that follows is started with the same params object.
						videoJoinRoomTask.execute(params);

						/**
						 * 查询用户列表
						 */
                        VideoQueryRoomUsersTask roomUsersTask = new VideoQueryRoomUsersTask(mContext, new TaskDelegate<BaseResult<ChatUsersCollectionModel>>() {
							@Override
							public void onPreExecute() {
							}
							@Override
							public void onPostExecute(final BaseResult<ChatUsersCollectionModel> result) {
								// Only rs == 1 with a non-null result replaces the list; otherwise
								// the list set by joinChatRoom stays as it is.
								if(result.rs == 1) {
									if(result.result != null) {
										
										chatUserList = new ArrayList<ChatUserModel>();
										List<ChatUserModel> users = result.result.users;
										int size = users.size();
										for (int i = 0; i < size; i ++) {
											ChatUserModel userModel = users.get(i);
											// Users whose forum key is empty or differs from this
											// app's key are left out; for example, three users
											// with one foreign key give a list of two.
											if (!TextUtils.isEmpty(userModel.forumKey) && userModel.forumKey.equals(NorraTecManager.getInstance().getConfig().getForumKey())) {
												chatUserList.add(userModel);
											}
										}
										
									}
								}
								// Delivery waits 1000 ms. The listener then gets the raw result,
								// the filtered list as INIT, and this user as a JOIN, because this
								// user's own JOIN echo never arrives through the receive filter.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Checked again here because an exit during the one-second
										// delay clears mListener.
										if (mListener != null) {
											mListener.onReceived(result);
											mListener.onReceived(chatUserList, ChatUserListType.INIT);

											List<ChatUserModel> userList = new ArrayList<ChatUserModel>();
											DbUserInfoModel userInfo = DbUserUtils.getUserInfo(mContext);
											// With no stored user info, the JOIN list is delivered
											// empty.
											if (userInfo != null) {
												ChatUserModel user = new ChatUserModel();
												user.name = userInfo.userNickname;
												user.userId = userInfo.userId;
												user.icon = userInfo.userIcon;
												user.openId = userInfo.openId;
												user.forumKey = NorraTecManager.getInstance().getConfig().getForumKey();
												userList.add(user);
											}
											mListener.onReceived(userList, ChatUserListType.JOIN);
										}
									}
								}, 1000);
							}
						});
						roomUsersTask.execute(params);
					}
				});
			}

			// A failed room join is only logged; no retry is made from here.
			@Override
			public void onError(final RongIMClient.OperationCallback.ErrorCode errorCode) {
				/*
				 * 加入房间失败 可以在此作出相应处理
				 */
				MCLogUtil.e(TAG, "join failed. errorCode=" + errorCode);
			}
		});
	}

	/**
	 * 重新连接、进入直播间
	 */
	private void reconnectChatRoom() {
		// Does nothing after exitChatRoom, because the listener is null; otherwise it reruns the
		// whole joinChatRoom flow for the stored room.
		try {
			if (mListener != null)
				joinChatRoom(this.currentChatRoomId, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 1、重新获取rong_token;
	 * 2、重新连接;
	 * 3、加入直播间;
	 * 
	 */
	private void retryJoinChatRoom(final long chatRoomId, final OnReceiveMessageListener listener) {
		// Only reached on TOKEN_INCORRECT. A new token is fetched, cached and followed by a full
		// rejoin; if rs is not 1, no further retry is made.
		new UserLoginRongTask(mContext, new TaskDelegate<BaseResult<UserModel>>() {
			@Override
			public void onPreExecute() {
				
			}
			@Override
			public void onPostExecute(BaseResult<UserModel> result) {
				if(result.rs == 1) {
					mRongToken = result.result.token;
					VPShareDb.getInstance(mContext).putString(VPShareDBConstant.SHARE_RONG_TOKEN, mRongToken);
					
					reconnectChatRoom();
				}
			}
		}).execute(new RequestUser[0]);
	}

	/**
	 * 退出直播间
	 */
	public void exitChatRoom(final long chatRoomId) throws Exception {
		// Does nothing if no connect was ever attempted.
		if (mRongIMClient == null)
			return;
		
		// Clearing the list and the listener first makes every pending delayed delivery and every
		// reconnect path a no-op.
		chatUserList = null;
		mListener = null;

		// Listeners are detached before leaving so the EXIT echo, a failed EXIT send and the coming
		// disconnect are not handled as a rejoin.
		mRongIMClient.setOnReceiveMessageListener(null);
		RongIMClient.setConnectionStatusListener(null);
		// EXIT is sent before quitting so that the room still accepts the message; isConnected is
		// not reset here.
		sendMessageCommand(chatRoomId, MessageCommand.EXIT);
		// 退出房间
		mRongIMClient.quitChatRoom("" + chatRoomId, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				/*
				 * 退出房间成功 可以在此通知界面已退出房间
				 */
				MCLogUtil.e(TAG, "exit successfully.");

				// The server is told about the quit only after the SDK quit succeeds; its result
				// is not used.
				final RequestVideo params = new RequestVideo();
                params.chatroomId = chatRoomId;
                VideoQuitRoomTask videoQuitRoomTask = new VideoQuitRoomTask(mContext, new TaskDelegate<BaseResult<VideoModel>>() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(BaseResult<VideoModel> result) {
                    }
                });
                videoQuitRoomTask.execute(params);
            }

			@Override
			public void onError(final RongIMClient.OperationCallback.ErrorCode errorCode) {
				/*
				 * 退出房间失败 可以在此作出相应处理
				 */
				MCLogUtil.e(TAG, "exit failed. errorCode=" + errorCode);
			}
		});
	}

	/**
	 * 发送指令消息
	 */
	public void sendMessageCommand(long chatRoomId, MessageCommand commend, String icon) {
		// Identity fields are filled only for JOIN, EXIT and LOVE, and only when user info is
		// stored; other commands are sent with the command alone.
		ChatMessageModel chatMessage = new ChatMessageModel();
		chatMessage.command = commend;
		if (commend == MessageCommand.JOIN || commend == MessageCommand.EXIT || commend == MessageCommand.LOVE) {
            if(DbUserUtils.getUserInfo(mContext) != null) {
				chatMessage.name = DbUserUtils.getUserInfo(mContext).userNickname;
				// A null or empty icon falls back to the stored user icon; any other value
				// replaces it for this message only.
				if(TextUtils.isEmpty(icon)) {
					chatMessage.icon = DbUserUtils.getUserInfo(mContext).userIcon;
				} else {
					chatMessage.icon = icon;
				}
				chatMessage.userId = DbUserUtils.getUserInfo(mContext).userId;
				chatMessage.openId = DbUserUtils.getUserInfo(mContext).openId;
				chatMessage.forumKey = NorraTecManager.getInstance().getConfig().getForumKey();
			}
		}
		try {
			sendMessage(chatRoomId, chatMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same as above with no icon override, so the stored user icon is used.
	 */
	public void sendMessageCommand(long chatRoomId, MessageCommand commend) {
		sendMessageCommand(chatRoomId, commend, null);
	}

	/**
	 * 发送内容消息
	 */
	public void sendMessageContent(long chatRoomId, String content, int isRecord) {
		// isRecord is sent as given; receivers show a message with a non-zero isRecord even when
		// its forum key differs.
		ChatMessageModel chatMessage = new ChatMessageModel();
		chatMessage.command = MessageCommand.MESSAGE;
		chatMessage.content = content;
		chatMessage.isRecord = isRecord;
        if(DbUserUtils.getUserInfo(mContext) != null) {
			chatMessage.name = DbUserUtils.getUserInfo(mContext).userNickname;
			chatMessage.icon = DbUserUtils.getUserInfo(mContext).userIcon;
			chatMessage.userId = DbUserUtils.getUserInfo(mContext).userId;
			chatMessage.openId = DbUserUtils.getUserInfo(mContext).openId;
			chatMessage.forumKey = NorraTecManager.getInstance().getConfig().getForumKey();
		}
		try {
			sendMessage(chatRoomId, chatMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息
	 */
	private void sendMessage(final long chatRoomId, final ChatMessageModel chatMessage) throws Exception {
		// Silently drops the message before the first connect attempt.
		if (mRongIMClient == null)
			return;

		// The model is serialized to JSON inside a plain text message; the receive listener parses
		// it back into ChatMessageModel.
		TextMessage textMessage = TextMessage.obtain(gson.toJson(chatMessage));

		/*
		 * ConversationType.CHATROOM 发送到聊天室
		 */
		mRongIMClient.sendMessage(ConversationType.CHATROOM, "" + chatRoomId, textMessage,
				new RongIMClient.SendMessageCallback() {
					/**
					 * 消息到达服务器的回调
					 */
					@Override
					public void onSuccess(int messageId) {
						MCLogUtil.e(TAG, "send successfully.");

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									// 发送者本身也要显示这条消息
									if (chatMessage.command == MessageCommand.MESSAGE) {
										mListener.onReceived(chatMessage);

									}
								}
							}
						});
					}

					/**
					 * 消息在发送途中的回调
					 */
					@Override
					public void onProgress(int i, int messageId) {

					}

					/**
					 * 消息发送失败的回调
					 *
					 * @param errorCode 消息错误码
					 */
					@Override
					public void onError(int messageId, final RongIMClient.SendMessageCallback.ErrorCode errorCode) {
						MCLogUtil.e(TAG, "send failed. errorCode=" + errorCode);

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mListener != null) {
									mListener.onSendError(errorCode);
								}

								// Every send error except UNKNOWN also triggers a full rejoin
								// after the listener is told; UNKNOWN is only reported.
								if (errorCode != RongIMClient.SendMessageCallback.ErrorCode.UNKNOWN) {
									reconnectChatRoom();
								}
							}
						});
					}
				});
	}

	/**
	 * INIT carries the filtered room list after a join; JOIN and EXIT carry a single user.
	 */
	public static enum ChatUserListType {
		INIT,
		JOIN,
		EXIT
	}

	/**
	 * These int values match the ordinals of INIT, JOIN and EXIT.
	 */
	public static final int USERLIST_INIT = 0;// 聊天室初始化
	public static final int USERLIST_JOIN = 1;// 用户加入
	public static final int USERLIST_EXIT = 2;// 用户退出

	/**
	 * All callbacks run on mHandler's thread, and none of them are called after exitChatRoom.
	 */
	public static interface OnReceiveMessageListener {
		public void onReceived(ChatMessageModel message);// 普通消息

		public void onReceived(BaseResult<ChatUsersCollectionModel> result);// 请求数据

		public void onReceived(List<ChatUserModel> userList, ChatUserListType type);// 用户列表

		public void onSendError(SendMessageCallback.ErrorCode errorCode);// 错误
	}

}
