/*
 * Plays one live video stream on a SurfaceView and surrounds it with header, comment, chat,
 * follow, share and report controls. The video list entry comes from saved state or the intent.
 * Once the surface exists, surfaceCreated either replays a cached detail or fetches one with
 * VideoDetailTask. A live detail joins its chat room and starts RTMP playback, while a non-live
 * detail shows an image gallery. Player events arrive on eventHandler: a stop leads to
 * onPlayEndDo, which schedules playRunnable retries unless the chat connection reports a close or
 * a force-close arrived. A two-second watchdog timer compares play times to show or hide the
 * interruption view.
 */
package com.pelmevex.vplus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.VideoDetailImgModel;
import com.pelmevex.vplus.model.model.VideoDetailModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.UserFollowsTask;
import com.pelmevex.vplus.model.task.VideoDetailTask;
import com.pelmevex.vplus.ui.activity.adapter.VideoDetailIconAdapter;
import com.pelmevex.vplus.ui.activity.dispatch.ActivityDispatchHelper;
import com.pelmevex.vplus.ui.activity.helper.VPRtmpPlayerManager;
import com.pelmevex.vplus.ui.activity.helper.VPTCAgent;
import com.pelmevex.vplus.ui.delegate.NorraTecResultDelegate;
import com.pelmevex.vplus.ui.dialog.ChatMenuDialog;
import com.pelmevex.vplus.ui.manager.NorraTecManager;
import com.pelmevex.vplus.ui.widget.VPGallery;
import com.pelmevex.vplus.ui.widget.VPProgress;
import com.pelmevex.vplus.utils.FastBlur;
import com.pelmevex.vplus.utils.MCChatRoomUtil;
import com.pelmevex.vplus.utils.MCDateUtil;
import com.pelmevex.vplus.utils.VPImageStyleUtils;
import com.pelmevex.vplus.utils.VPNetUtils;
import com.brasanix.lowest.base.utils.MCActivityUtils;
import com.brasanix.lowest.base.utils.MCAppUtil;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.video.stream.VideoDelegate;

/**
 * @Title: VideoPlayActivity.java
 * @Description: 视频播放
 */
public class VideoPlayActivity extends BaseVideoActivity implements SurfaceHolder.Callback,
        VPNetUtils.NetSpeedListener, VideoDelegate {

    // player events delivered by the player manager
    private static final int MediaPlayerOpening = 258;
    /**
     * Each value is matched against the "event" int in the data bundle of messages that
     * eventHandler receives; a value with no case is only logged.
     */
    private static final int MediaPlayerBuffering = 259;
    private static final int MediaPlayerPlaying = 260;
    private static final int MediaPlayerPaused = 261;
    private static final int MediaPlayerStopped = 262;
    private static final int MediaPlayerEndReached = 265;

    private String TAG = "VideoPlayActivity";

    /**
     * The list entry the activity was opened with. It supplies the preview thumbnail, the initial
     * header fields and the preferred videoId in surfaceCreated, and it is restored from saved
     * state before the intent extra is consulted.
     */
    private VideoListModel videoModel;
    /**
     * Stays null until a detail request succeeds, so share, report, follow, head click and the
     * chat room calls all do nothing before then. onNewIntent nulls it again so that
     * surfaceCreated fetches the new video instead of replaying the old URL.
     */
    private VideoDetailModel videoDetailModel = null;

    /**
     * Set only when a FORCECLOSE chat command arrives and reset only in initDatas. While true,
     * playErrorTryDelay shows the closed error instead of scheduling a retry.
     */
    private boolean isStop = false;

    private PowerManager.WakeLock mWakeLock;

    private RelativeLayout rootBox;

    // video
    private ImageView previewImg;
    private SurfaceView surface;
    private FrameLayout surfaceBox;
    private SurfaceHolder surfaceHolder;
    /**
     * Created in initDatas. Every surface callback and player event uses it without a null check,
     * so it must exist before the surface callback is registered.
     */
    private VPRtmpPlayerManager playerManager;

    // comment
    private RelativeLayout optBox;
    private RelativeLayout commentBox;
    private EditText contentEdit;
    private Button commentBtn;
    private Button reportBtn;
    private Button homeBtn;
    private Button shareBtn;
    private Button topFollowBtn;
    private FrameLayout shareRootBox;

    /**
     * Serves two roles chosen by isCloseAction: with blank input it closes the comment box,
     * otherwise it sends the text to the chat room.
     */
    private Button colseEditBtn;
    // end comment-------------------------------------------

    private View netInterruptView;
    private TextView errorText;
    private Button errorNetIcon;

    private ImageView headImg;
    private TextView usernameText;
    private TextView addressText;
    private TextView titleText;
    private TextView netSpeedText;


    /**
     * Holds the most recent detail request so that onBackPressed can cancel it if it is still
     * pending.
     */
    private VideoDetailTask detailTask;
    /**
     * A new follow request starts only when this is null or FINISHED, so repeated taps cannot run
     * overlapping follow toggles.
     */
    private UserFollowsTask followsTask = null;
    private CountDownTimer followTimer = null;
    /**
     * Holds the "videoId" long extra of the current intent, or -1 when there is none. Any other
     * value marks a pushed video: onNewIntent then restarts playback, and back press may launch
     * the app when this is the only activity.
     */
    private long pushVideoId = -1;

    /**
     * Persists both models so that initDatas can restore them after recreation. With a restored
     * detail, surfaceCreated plays the cached URL directly instead of requesting it again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoDetailModel != null) {
            outState.putSerializable("videoDetail", videoDetailModel);
        }
        if (videoModel != null) {
            outState.putSerializable("videoModel", videoModel);
        }
    }

    /**
     * Replaces the intent and re-reads pushVideoId. Only an intent that carries a videoId restarts
     * playback. The new videoModel may be null, in which case surfaceCreated falls back to
     * pushVideoId. Calling surfaceCreated directly acquires the non-counted wake lock again, which
     * the existing lock comment allows for.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            videoModel = (VideoListModel) intent.getSerializableExtra("videoModel");
            setIntent(intent);
            initPushVideoId();
            if (pushVideoId != -1) {
                // Must run before videoDetailModel is nulled, because exitChatRoom reads the chat
                // room id from it.
                exitChatRoom();
                mHandler.removeCallbacks(playRunnable);
                videoDetailModel = null;
                isVisibile = true;
                surfaceCreated(surfaceHolder);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initDatas(Bundle bundle) {
        super.initDatas(bundle);
        MCLogUtil.e(TAG, "========" + getIntent().toUri(Intent.URI_INTENT_SCHEME));
        MCChatRoomUtil.getInstance().init(context, false);
        isStop = false;

        if (bundle != null) {
            videoDetailModel = (VideoDetailModel) bundle.getSerializable("videoDetail");
            videoModel = (VideoListModel) bundle.getSerializable("videoModel");
        }
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen-bright lock held only between surfaceCreated and surfaceDestroyed so the screen
        // stays on while the video surface exists. It is not counted, as a pushed video acquires
        // it again.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getSimpleName());
        mWakeLock.setReferenceCounted(false);

        // The intent extra is used only when no saved model was restored.
        if (videoModel == null) {
            videoModel = (VideoListModel) getIntent().getSerializableExtra("videoModel");
        }
        initPushVideoId();

        // eventHandler is registered right away so that the first player events after play reach
        // it.
        playerManager = new VPRtmpPlayerManager();
        playerManager.registListener(eventHandler);
    }

    /**
     * Runs the reaction to each player event. Playing hides the blurred preview, frees its bitmap,
     * hides the interruption view and cancels any pending retry. Stopped hands control to
     * onPlayEndDo's retry logic. EndReached only forces a stop.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.getData().getInt("event")) {
                case MediaPlayerOpening:
                    MCLogUtil.e(TAG, "MediaPlayerOpening");
                    break;
                case MediaPlayerPlaying:
                    Log.e(TAG, "MediaPlayerPlaying");
                    // The visibility check means the preview is cleared only once, on the first
                    // Playing event.
                    if (previewImg != null && previewImg.getVisibility() == View.VISIBLE) {
                        previewImg.setVisibility(View.GONE);
                        previewImg.setImageBitmap(null);
                    }
                    hideInteruptView();
                    mHandler.removeCallbacks(playRunnable);
                    break;
                case MediaPlayerPaused:
                    MCLogUtil.e(TAG, "MediaPlayerPaused");
                    break;
                case MediaPlayerStopped:
                    MCLogUtil.e(TAG, "MediaPlayerStopped");
                    onPlayEndDo();
                    break;
                case MediaPlayerBuffering:
                    MCLogUtil.e(TAG, "MediaPlayerBuffering " + playerManager.getBuffering() + "%");
                    break;
                case MediaPlayerEndReached:
                    Log.e(TAG, "MediaPlayerEndReached");
                    // No retry is scheduled here; any further handling depends on the Stopped
                    // event reaching onPlayEndDo.
                    playerManager.stopForce();
                    break;
                default:
                    Log.e(TAG, "Event not handled");
                    break;
            }
        }
    };
    /**
     * The stall watchdog. It is null whenever it is not running, and startTimer does nothing while
     * it is non-null, so repeated playVideo calls never stack timers.
     */
    private CountDownTimer processTimer = null;

    @SuppressWarnings("deprecation")
    @Override
    protected void initViews(Bundle bundle) {
        // Every view is looked up through the resource helper by layout and id name rather than by
        // generated constants.
        setContentView(resource.getLayoutId("activity_video_play"));

        rootBox = (RelativeLayout) findViewById(resource.getViewId("root_layout"));
        previewImg = (ImageView) findViewById(resource.getViewId("low_preview_img"));

        surface = (SurfaceView) findViewById(resource.getViewId("surface"));
        surfaceBox = (FrameLayout) findViewById(resource.getViewId("surface_layout"));
        surfaceHolder = surface.getHolder();

        optBox = (RelativeLayout) findViewById(resource.getViewId("opt_layout"));
        commentBox = (RelativeLayout) findViewById(resource.getViewId("comment_layout"));

        contentEdit = (EditText) findViewById(resource.getViewId("content_edit"));
        commentBtn = (Button) findViewById(resource.getViewId("comment_btn"));
        reportBtn = (Button) findViewById(resource.getViewId("bottom_report_btn"));
        homeBtn = (Button) findViewById(resource.getViewId("home_btn"));
        shareBtn = (Button) findViewById(resource.getViewId("bottom_share_btn"));
        topFollowBtn = (Button) findViewById(resource.getViewId("top_follow_btn"));

        netInterruptView = findViewById(resource.getViewId("net_interrupt_view"));
        errorText = (TextView) findViewById(resource.getViewId("error_text"));
        errorNetIcon = (Button) findViewById(resource.getViewId("error_net_icon"));

        colseEditBtn = (Button) findViewById(resource.getViewId("close_edit_btn"));

        headImg = (ImageView) findViewById(resource.getViewId("head_img"));
        usernameText = (TextView) findViewById(resource.getViewId("user_name_text"));

        addressText = (TextView) findViewById(resource.getViewId("address_text"));

        titleText = (TextView) findViewById(resource.getViewId("title_text"));
        netSpeedText = (TextView) findViewById(resource.getViewId("net_speed_text"));

        // The list thumbnail is blurred with radius 8 and shown behind the surface until the first
        // Playing event hides it.
        if (videoModel != null) {
            ImageLoader.getInstance().displayImage(videoModel.icon,
                    previewImg, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        Bitmap bitmap = FastBlur.doBlurStart(loadedImage, 8, true);
                        previewImg.setImageBitmap(bitmap);
                    }
                }

            });
        }
        // A restored detail is preferred because changeState updates the follow button only when
        // videoDetailModel is present.
        if (videoDetailModel != null && videoDetailModel.video != null) {
            changeState(videoDetailModel.video);
        } else {
            changeState(videoModel);
        }
        // Download speed readings are delivered to netSpeedChange, which ignores every status
        // other than DOWN.
        netUtils.startSpeedCheck(this, VPNetUtils.NetStatus.DOWN);
    }

    @Override
    protected void initActions(Bundle bundle) {
        super.initActions(bundle);
        // From here on, surfaceCreated, surfaceChanged and surfaceDestroyed drive playback: the
        // first surfaceCreated triggers the first detail request.
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    isCloseAction = true;
                    colseEditBtn.setBackgroundResource(
                            resource.getDrawableId("video_detail2_icon4"));
                } else {
                    isCloseAction = false;
                    colseEditBtn.setBackgroundResource(
                            resource.getDrawableId("video_detail2_icon9"));
                }
            }
        });
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action reuses the button's click path, so sending blank text just
                // closes the comment box.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    colseEditBtn.performClick();
                    return true;
                }
                return false;
            }
        });
        colseEditBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCloseAction) {
                    hideSoftChangeStatus();
                } else {
                    // Nothing is sent before the detail, and with it the chat room id, has loaded.
                    if (videoDetailModel != null && videoDetailModel.video != null) {
                        sendMsg(videoDetailModel.video.chatroomId, contentEdit, 0);
                    }
                }
            }
        });

        commentBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                optBox.setVisibility(View.GONE);
                commentBox.setVisibility(View.VISIBLE);
                showSoft(contentEdit);
            }
        });

        // The menu is told whether the chat list is currently visible, and the long click is
        // consumed so that no normal click follows.
        commentBtn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ChatMenuDialog dialog = new ChatMenuDialog(context);
                dialog.setMenuListener(VideoPlayActivity.this);
                dialog.show(v, chatHelper.getListView().getVisibility() == View.VISIBLE);
                return true;
            }
        });

        homeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        reportBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (videoDetailModel != null && videoDetailModel.video != null) {
                    ActivityDispatchHelper.startReportActivity(context,
                            videoDetailModel.video.userId,videoDetailModel.video.videoId);
                }
            }
        });

        shareBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing is offered only for a live (isLive == 1) and public (isPrivacy == 0)
                // video. A private live video shows a warning, and a non-live video does nothing.
                // In the template, "{0}" is replaced by the app name and "{1}" by the uploader's
                // nickname.
                if (videoDetailModel != null && videoDetailModel.isLive == 1 && videoDetailModel.video != null && videoDetailModel.video.isPrivacy == 0) {
                    String content = resource.getString("vp_share_player");
                    String appName = MCAppUtil.getAppName(context);
                    content = content.replace("{0}", appName);
                    content = content.replace("{1}", videoDetailModel.video.userNickname);
                    NorraTecManager.getInstance().getConfig().share(context,
                            videoDetailModel.video.title, content,
                            videoDetailModel.video.icon, videoDetailModel.video.playWebUrl);
                } else if (videoDetailModel != null && videoDetailModel.isLive == 1 && videoDetailModel.video != null && videoDetailModel.video.isPrivacy == 1) {
                    toastOnUi(resource.getString("vp_warn_is_pirvacy"));
                }

            }
        });

        headImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a ChatUserModel from the uploader fields and hands it to the inherited
                // head listener, with a null view and position 0.
                if (videoDetailModel != null && videoDetailModel.video != null) {
                    ChatUserModel chatUserModel = new ChatUserModel();
                    chatUserModel.userId = videoDetailModel.video.userId;
                    chatUserModel.icon = videoDetailModel.video.userIcon;
                    chatUserModel.name = videoDetailModel.video.userNickname;
                    chatUserModel.openId = videoDetailModel.video.openId;
                    onHeadClickListener.onItemClick(null, 0, chatUserModel);
                }
            }
        });

        topFollowBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the follow state: follow is requested only when isFollow is 0, so an
                // isFollow of 1 or 2 sends an unfollow. The button stays unclickable while the
                // request runs.
                if (videoDetailModel != null
                        && videoDetailModel.video != null
                        && (followsTask == null || followsTask
                                .getStatus() == AsyncTask.Status.FINISHED)) {
                    final RequestUser params = new RequestUser();
                    params.follow = videoDetailModel.isFollow == 0;
                    params.followsId = videoDetailModel.video.userId;
                    followsTask = new UserFollowsTask(context,
                            new TaskDelegate<BaseResult<UserInfoModel>>() {

                                @Override
                                public void onPreExecute() {
                                    topFollowBtn.setClickable(false);
                                }

                                @Override
                                public void onPostExecute(BaseResult<UserInfoModel> result) {
                                    topFollowBtn.setClickable(true);
                                    // On rs == 1, a follow takes the server's isFollow, or 1 when
                                    // the result is null, and an unfollow sets 0. Any other rs
                                    // leaves both the state and the button unchanged.
                                    if (result.rs == 1) {
                                        if (params.follow) {
                                            if (result.result != null) {
                                                videoDetailModel.isFollow = result.result.isFollow;
                                            } else {
                                                videoDetailModel.isFollow = 1;
                                            }
                                        } else {
                                            videoDetailModel.isFollow = 0;
                                        }
                                        changeState(videoDetailModel.video);
                                    }
                                }
                            });
                    followsTask.execute(params);
                }
            }
        });

    }

    public void shareBtnClick(View v) {
        shareRootBox.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reattaches the player with the latest surface size on every change, but only for this
     * activity's own holder.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MCLogUtil.e(TAG, "surfaceChanged" + width + "==" + height);
        if (holder.equals(this.surfaceHolder)) {
            playerManager.attachSurface(holder.getSurface(), this, width, height);
        }
    }

    /**
     * Chooses the videoId from videoModel first, then from pushVideoId, and otherwise uses 0.
     * Nothing starts unless the inherited isVisibile flag is set. A detail that is already held is
     * replayed without a new request.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Released in surfaceDestroyed.
        mWakeLock.acquire();
        MCLogUtil.e(TAG, "surfaceCreated=========");
        long videoId = 0;
        if (videoModel != null) {
            videoId = videoModel.videoId;
        } else if (pushVideoId != -1) {
            videoId = pushVideoId;
        }
        if (isVisibile) {
            if (videoDetailModel != null) {
                playVideo(videoDetailModel.video.playRmtpUrl);
            } else {
                requestVideoDetail(videoId);
            }
        }

    }

    /**
     * Leaves the screen at once if the login check fails. Otherwise it fetches the detail under a
     * progress dialog. A live result joins the chat room, plays the stream and gives the id to the
     * chat helper. A non-live result shows the image gallery and hides the uploader header. Both
     * paths then refresh the header.
     */
    private void requestVideoDetail(final long videoId) {
        if (!NorraTecManager.getInstance().getConfig().checkDzLogin()) {
            onBackPressed();
        } else {
            RequestVideo requestVideo = new RequestVideo();
            requestVideo.videoId = videoId;
            detailTask = new VideoDetailTask(context,
                    new TaskDelegate<BaseResult<VideoDetailModel>>() {

                        private VPProgress pro;

                        @Override
                        public void onPreExecute() {
                            pro = VPProgress
                                    .createDialog(context)
                                    .setMessage(
                                            resource.getString("vp_warn_video_play_get_video_detail"));
                            pro.show();
                        }

                        @Override
                        public void onPostExecute(BaseResult<VideoDetailModel> result) {
                            // The dialog is dismissed before the finishing check, so it never
                            // outlives a closing activity.
                            pro.dismiss();
                            if (!isFinishing()) {
                                if (result.rs == 1 && result.result != null) {

                                    videoDetailModel = result.result;
                                    if (result.result.isLive == 1) {
                                        joinChatRoom();
                                        playVideo(result.result.video.playRmtpUrl);
                                        chatHelper.setVideoId(result.result.video.videoId);
                                    } else {
                                        showIconList(result);
                                        findViewById(resource.getViewId("user_head_layout")).setVisibility(View.GONE);
                                    }
                                    changeState(result.result.video);
                                } else if ("02000101".equals(result.errorCode)) {
                                    // login again
                                    DbUserUtils.deleteAllUser(context);
                                    NorraTecManager.getInstance().getConfig()
                                            .bindUser(new NorraTecResultDelegate() {

                                                @Override
                                                public void onResult(int rs) {
                                                    if (rs == 1) {
                                                        requestVideoDetail(videoId);
                                                    } else {
                                                        onBackPressed();
                                                    }
                                                }
                                            });
                                    // Returning here skips the praise update below, because the
                                    // retried request will perform it.
                                    return;
                                }
                                // This is reached on failure as well, where result.result may be
                                // null.
                                if (result != null) {
                                    praiseBox.setVideoDetail(result.result);
                                }
                            }

                        }

                        // Hides the comment, report and share buttons, which only apply to live
                        // video, before showing the gallery.
                        private void showIconList(BaseResult<VideoDetailModel> result) {
                            commentBtn.setVisibility(View.GONE);
                            reportBtn.setVisibility(View.GONE);
                            shareBtn.setVisibility(View.GONE);
                            ViewStub iconViewStub = (ViewStub) findViewById(resource.getViewId("icon_vs"));
                            // inflate on a ViewStub works only once, so a later non-live response
                            // (a pushed video) finds the gallery already inflated.
                            if (iconViewStub != null) {
                                iconViewStub.inflate();
                            }
                            final VPGallery<VideoDetailImgModel> pager = (VPGallery<VideoDetailImgModel>) findViewById(resource.getViewId("icon_list_layout"));

                            final TextView dateText = (TextView) findViewById(resource.getViewId("icon_date_text"));
                            if (result.result.video != null) {
                                dateText.setText(MCDateUtil.getFormatTime(result.result.video.playDate));
                            }
                            // A copy is made, so a null or empty iconlist yields an empty adapter
                            // rather than a null list.
                            final List<VideoDetailImgModel> iconList = new ArrayList<VideoDetailImgModel>();
                            if (!MCListUtils.isEmpty(result.result.iconlist)) {
                                iconList.addAll(result.result.iconlist);
                            }
                            // the adapter needs the laid-out gallery height
                            pager.getViewTreeObserver().addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {

                                        @Override
                                        public boolean onPreDraw() {
                                            // The listener removes itself on the first pre-draw,
                                            // so the adapter is built exactly once with the
                                            // measured height. Returning false cancels that frame
                                            // so it is redrawn with the adapter in place.
                                            pager.getViewTreeObserver().removeOnPreDrawListener(this);
                                            VideoDetailIconAdapter adapter = new VideoDetailIconAdapter(context, iconList);
                                            adapter.setVideoHeight(pager.getHeight());
                                            pager.setAdapter(adapter);
                                            return false;
                                        }
                                    });
                        }

                    });
            detailTask.execute(requestVideo);
            addTask(detailTask);
        }
    }

    /**
     * Releases the wake lock taken in surfaceCreated, then stops the player before detaching the
     * surface it renders into. A later surfaceCreated resumes by replaying the cached detail URL.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mWakeLock.release();
        MCLogUtil.e(TAG, "surfaceDestroyed============");
        playerManager.stop();
        playerManager.detachSurface();
    }

    /**
     * A FORCECLOSE sets isStop and stops the player, so the Stopped event that follows ends in the
     * closed error rather than in a retry.
     */
    @Override
    public void onReceived(ChatMessageModel chatMessage) {
        super.onReceived(chatMessage);
        if (chatMessage.command == ChatMessageModel.MessageCommand.FORCECLOSE) {
            isStop = true;
            playerManager.stop();
            showNetError(false);
        }
    }

    /**
     * Pairs with exitChatRoom in onPause. Until the detail has loaded, joinChatRoom does nothing,
     * and the detail callback then joins on its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        VPTCAgent.onPageStart(context, resource.getString("tc_page_play"));
        joinChatRoom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VPTCAgent.onPageEnd(context, resource.getString("tc_page_play"));
        exitChatRoom();
    }

    /**
     * The listener is removed before the player is destroyed, so no event reaches a dying
     * activity. Pending retries and the watchdog are cancelled as well.
     */
    @Override
    protected void onDestroy() {
        playerManager.removeListener(eventHandler);
        playerManager.destory();
        mHandler.removeCallbacks(playRunnable);
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Any pending detail request is cancelled on every back press, even one that only closes
        // the comment box.
        if (detailTask != null && !detailTask.isCancelled()) {
            detailTask.cancel(true);
        }
        // While the comment box is open, back only closes it and hides the keyboard.
        if (commentBox.getVisibility() == View.VISIBLE) {
            hideSoftChangeStatus();
        } else {
            // A pushed video opened as the sole activity launches the app first, so leaving does
            // not exit to nothing.
            if (pushVideoId != -1 && MCActivityUtils.getActivitySize(this) <= 1) {
                NorraTecManager.getInstance().getConfig().launchApp(this);
            }
            super.onBackPressed();
        }
    }

    /**
     * Appends " live=1" to the URL, so a URL U becomes "U live=1", and starts the watchdog. If
     * play throws, the exception is printed and the watchdog is not started.
     */
    private synchronized void playVideo(String videoUrl) {
        try {
            playerManager.play(videoUrl + " live=1");
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the watchdog. A CLOSE status shows the closed error; every other status, INTERRUPT
     * included, goes through playErrorTryDelay with a 2000 ms delay.
     */
    public void onPlayEndDo() {
        stopTimer();
        if (connectionStatus == ChatMessageModel.MessageCommand.CLOSE) {
            showNetError(false);
        } else if (connectionStatus == ChatMessageModel.MessageCommand.INTERRUPT) {
            playErrorTryDelay(2000);
        } else {
            playErrorTryDelay(2000);
        }
    }

    /**
     * Replays the cached detail URL only while the screen is visible. It is posted by
     * playErrorTryDelay and cancelled on Playing, in onNewIntent and in onDestroy.
     */
    private Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            if (isVisibile) {

                playVideo(videoDetailModel.video.playRmtpUrl);
            }
        }
    };

    private void hideInteruptView() {
        if (netInterruptView != null && netInterruptView.getVisibility() == View.VISIBLE) {
            netInterruptView.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field of the same name; each caller passes either the list entry
     * or the detail's video. Empty address or icon strings hide the address or leave the head
     * image unchanged.
     */
    private void changeState(VideoListModel videoModel) {
        if (videoModel != null) {
            usernameText.setText(videoModel.userNickname);
            titleText.setText(videoModel.title);
            changeOnlineNum(onLineNumber);
            if (!TextUtils.isEmpty(videoModel.address)) {
                addressText.setText(videoModel.address);
                addressText.setVisibility(View.VISIBLE);
            } else {
                addressText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(videoModel.userIcon)) {
                ImageLoader.getInstance().displayImage(videoModel.userIcon,
                        headImg,
                        VPImageStyleUtils
                                .getHeadIconOptions(MCPhoneUtil.dip2px(context, 39)));
            }
            // An isFollow of 1 or 2 shows the selected "already followed" state, and any other
            // value shows the follow prompt. Without a detail, the button is left untouched.
            if (videoDetailModel != null) {
                if (videoDetailModel.isFollow == 2 || videoDetailModel.isFollow == 1) {
                    topFollowBtn.setSelected(true);
                    topFollowBtn.setText(resource.getString("vp_user_list_already_follow"));
                } else {
                    topFollowBtn.setSelected(false);
                    topFollowBtn.setText(resource.getString("vp_user_list_lladd_follow"));
                }
            }
        }
    }

    @Override
    public void changeOnlineNum(int onLineNumber) {
        userHelper.notifyUserNum(onLineNumber);
    }

    /**
     * With the comment box open, this closes it and hides the keyboard. Otherwise it sends a
     * praise through praiseBox.
     */
    @Override
    protected void hideSoftChangeStatus() {
        if (commentBox.getVisibility() == View.VISIBLE) {
            optBox.setVisibility(View.VISIBLE);
            commentBox.setVisibility(View.GONE);
            hideSoft(contentEdit);
        } else {
            praiseBox.praise();
        }

    }

    /**
     * Returns 0 while no detail with a video has loaded; getVideoId below follows the same rule.
     */
    @Override
    protected long getRecordUserId() {
        return videoDetailModel != null
                && videoDetailModel.video != null ? videoDetailModel.video.userId : 0;
    }

    @Override
    protected long getVideoId() {
        return videoDetailModel != null
                && videoDetailModel.video != null ? videoDetailModel.video.videoId : 0;
    }

    /**
     * Only download readings are shown, with " kb/s" appended; for example, a speed of "120"
     * displays "120 kb/s".
     */
    @Override
    public void netSpeedChange(VPNetUtils.NetStatus status, String speed) {
        if (netSpeedText != null && status == VPNetUtils.NetStatus.DOWN) {
            netSpeedText.setText(speed + " kb/s");
        }
    }

    /**
     * Does nothing until the detail has loaded. Exceptions from the chat utility are swallowed, so
     * leaving the room never interrupts the caller.
     */
    private void exitChatRoom() {
        if (videoDetailModel != null && videoDetailModel.video != null) {
            try {
                MCChatRoomUtil
                        .getInstance().exitChatRoom(videoDetailModel.video.chatroomId);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Registers this activity as the room listener, which is how chat commands reach onReceived.
     * Failures are swallowed, just as in exitChatRoom.
     */
    private void joinChatRoom() {
        if (videoDetailModel != null && videoDetailModel.video != null) {
            try {
                MCChatRoomUtil
                        .getInstance().joinChatRoom(videoDetailModel.video.chatroomId, this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Decides what happens after playback ends. With isStop set, or with a CLOSE status, it shows
     * the closed error. Otherwise it needs a detail and visibility; an INTERRUPT status also shows
     * the interruption notice. Any earlier pending retry is removed before a new one is posted, so
     * at most one retry is waiting at a time.
     */
    private void playErrorTryDelay(long delayed) {
        if (isStop) {
            showNetError(false);
        } else {
            if (videoDetailModel != null && isVisibile) {
                if (connectionStatus == ChatMessageModel.MessageCommand.CLOSE) {
                    showNetError(false);
                } else {
                    if (connectionStatus == ChatMessageModel.MessageCommand.INTERRUPT) {
                        showNetError(true);
                    }
                    mHandler.removeCallbacks(playRunnable);
                    mHandler.postDelayed(playRunnable, delayed);
                }
            }
        }
    }

    /**
     * true shows the interruption icon and text, and tapping does nothing. false shows the closed
     * icon and text, and tapping leaves the screen. The click listener is replaced on every call,
     * so it always matches the last message shown.
     */
    private void showNetError(final boolean isInterupt) {
        netInterruptView.setVisibility(View.VISIBLE);
        if (isInterupt) {
            errorNetIcon
                    .setBackgroundResource(resource.getDrawableId("video_detail_icon13"));
            errorText.setText(resource.getString("vp_warn_live_interrupt"));
        } else {
            errorNetIcon
                    .setBackgroundResource(resource.getDrawableId("video_detail_icon16"));
            errorText.setText(resource.getString("vp_warn_live_close"));
        }
        errorNetIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isInterupt) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onAtBtnClick(UserInfoModel userInfo) {
        contentEdit.append("@" + userInfo.userNickname + " ");
        if (commentBox.getVisibility() == View.GONE) {
            commentBtn.performClick();
        }
        showSoft(contentEdit);
    }

    /**
     * The resize is deferred through mHandler instead of changing the layout inside the player's
     * callback.
     */
    @Override
    public void setSurfaceSize(final int which, final int width, final int height) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                changeSurfaceSize(which, width, height);
            }
        });
    }

    @Override
    public void setScrollText(String scrollText) {

    }

    /**
     * Only which == 0 is handled. The buffer is fixed to the video size, the view height is set to
     * the decor view height, and the width follows the aspect ratio. For example, a 1280x720 video
     * with a decor height of 1920 gives a ratio of 1.7778 and a width of (int)(1920 * 1.7778) =
     * 3413.
     */
    private void changeSurfaceSize(int which, int width, int height) {
        if (which == 0) {
            // get screen size
            int sh = getWindow().getDecorView().getHeight();

            // compute the aspect ratio
            float ratio = (float) width / height;

            surfaceHolder.setFixedSize(width, height);
            ViewGroup.LayoutParams lps = surface.getLayoutParams();
            // fill the screen height, keep the aspect ratio
            lps.height = sh;
            lps.width = (int) (lps.height * ratio);
            surface.setLayoutParams(lps);
            surface.invalidate();
        }
    }

    // checks every 2s whether the play time still advances
    private void startTimer() {
        // A countdown of 600000 ms ticking every 2000 ms gives about 300 ticks per run. onFinish
        // restarts it, so it keeps running until stopTimer is called.
        if (processTimer == null) {
            processTimer = new CountDownTimer(600000, 2000) {

                private long lastPlayTime = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    // The stream counts as stalled only when the play time is non-zero and
                    // unchanged since the last tick. For example, 5000 then 5000 calls
                    // changeNetStatus, 5000 then 7000 hides the view, and 0 never counts.
                    // lastPlayTime starts at 0 in each new timer.
                    if (playerManager.getTime() != 0
                            && playerManager.getTime() == lastPlayTime) {
                        changeNetStatus();
                    } else {
                        hideInteruptView();
                    }
                    lastPlayTime = playerManager.getTime();
                }

                @Override
                public void onFinish() {
                    // The field must be nulled first, because startTimer does nothing while it is
                    // non-null.
                    processTimer = null;
                    startTimer();
                }
            };
            processTimer.start();
        }

    }

    private void stopTimer() {
        if (processTimer != null) {
            processTimer.cancel();
            processTimer = null;
        }
    }

    /**
     * A CLOSE or FORCECLOSE status shows the closed error and stops the watchdog for good. Any
     * other status shows the interruption notice and leaves the watchdog running, so the next
     * advancing tick hides it again.
     */
    private void changeNetStatus() {
        if (connectionStatus == ChatMessageModel.MessageCommand.CLOSE) {
            showNetError(false);
            stopTimer();
        } else if (connectionStatus == ChatMessageModel.MessageCommand.FORCECLOSE) {
            showNetError(false);
            stopTimer();
        } else {
            showNetError(true);
        }
    }

    @Override
    public void onFollowChange(int isFollow) {

    }

    /**
     * Reads from the current intent, so onNewIntent must call setIntent before this; the value is
     * -1 when the extra is absent.
     */
    private void initPushVideoId() {
        pushVideoId = getIntent().getLongExtra("videoId", -1);
    }
}
