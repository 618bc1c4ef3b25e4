/*
 * Shows a live video's praise button and total, and animates praise icons rising from the button.
 * Each praise passed in raises the total and joins a pending list of at most 51 entries. Every 100
 * ms a repeating timer moves the oldest entry into a map of drawing entries and starts its
 * animators, which update the entry until the set ends and removes it. Own taps also go to the
 * chat room as a command, and are summed for ten seconds before one request reports the batch to
 * the server.
 */
package com.pelmevex.vplus.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.VideoDetailModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoAddPraiseTask;
import com.pelmevex.vplus.ui.delegate.SimpleAnimatorListener;
import com.pelmevex.vplus.utils.MCChatRoomUtil;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

/**
 * 点赞试图
 * 
 * Shows the praise button and its count, and floats praise icons upward from the button,
 * queued and drawn by hand on this view's canvas.
 */
public class VPPraiseViewer extends FrameLayout {

    public String               TAG             = "VPPraiseViewer";
    private LinearLayout        praiseBox;
    private View                praiseBtn;
    private TextView            praiseText;
    private Context             context;
    private String[]            drawableNames   = null;
    /**
     * Base icon size, 40dp, multiplied by each entry's scaleX and scaleY when drawn.
     */
    private int                 itemWidth;
    /**
     * Centre-top point of the praise box, where every icon starts; refreshed on the first pre-draw
     * and on each layout.
     */
    private int                 x, y;
    private int                 QUEN_DELAYED_TIME    = 100;
    private int                 ANIMATION_DURATION   = 4000;
    /**
     * Every 30th own praise gets the special icon; see addToQuen and sendMessage for the exact
     * counts.
     */
    private int                 DUANG_SLIPT          = 30;
    private int                 ANIMATION_SPLIT      = 5;

    private VideoDetailModel    videoDetail;
    /**
     * Index into drawableNames, picked once on the first own praise and reused for the view's
     * lifetime; -1 until then.
     */
    private int                 indexRandom     = -1;
    private MCResource          resource;
    private CountDownTimer      timer           = null;
    private boolean             isRecorder;
    /**
     * New entries go in at the head and the timer takes from the tail, so icons are drawn oldest
     * first.
     */
    private LinkedList<Msg>     quenList        = new LinkedList<Msg>();
    /**
     * Entries being animated, keyed by the millisecond time they left the pending list; onDraw
     * paints every one.
     */
    private Map<Long, Msg>      drawQuen        = new HashMap<Long, Msg>();
    private CountDownTimer      quenTimer       = null;
    /**
     * Own praises that made it into the pending list; drives the special icon choice.
     */
    private int                 mSelfPraiseCounter;
    /**
     * Own praises not yet reported; the ten-second timer sends this count and resets it.
     */
    private int                 praiseNum;
    public int                  totalPraiseNum  = 0;

    public VPPraiseViewer(Context context) {
        this(context, null);
    }

    public VPPraiseViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoDetailModel getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoDetailModel videoDetail) {
        // Any isLive other than 0 shows the view; null hides it and returns before the model is
        // stored, so the previous model stays.
        if (videoDetail != null && videoDetail.isLive != 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            if (videoDetail == null) {
                return;
            }
        }

        // The total is taken from the model only when it carries a video; otherwise the current
        // total is kept.
        if (praiseText != null && videoDetail.video != null) {
            totalPraiseNum = videoDetail.video.praiseNumber;

        }

        changePraiseNumText();
        this.videoDetail = videoDetail;
    }

    public void changePraiseNum(int num) {
        totalPraiseNum = num;
        changePraiseNumText();
    }

    private void changePraiseNumText() {
        if (praiseText != null) {
            String numStr;
            // Totals above 9999 are shown in units of ten thousand, rounded down: 123456 becomes
            // "12w+".
            if (totalPraiseNum > 9999) {
                numStr = totalPraiseNum / 10000 + "w+";
            } else {
                numStr = String.valueOf(totalPraiseNum);
            }

            praiseText.setText(numStr);
        }
    }

    public boolean isRecorder() {
        return isRecorder;
    }

    public void setRecorder(boolean isRecorder) {
        this.isRecorder = isRecorder;
    }

    private void init(Context context) {
        // FrameLayout skips onDraw unless this is cleared, and the rising icons are painted only
        // there.
        setWillNotDraw(false);
        this.context = context;
        resource = MCResource.getInstance(getContext());
        drawableNames = getResources().getStringArray(resource.getArrayId("vp_praise_names"));
        itemWidth = MCPhoneUtil.dip2px(getContext(), 40);

        praiseBox = new LinearLayout(context);
        praiseBox.setGravity(Gravity.CENTER_HORIZONTAL);
        praiseBox.setOrientation(LinearLayout.VERTICAL);
        LayoutParams boxLps = new LayoutParams(MCPhoneUtil.dip2px(getContext(), 80),
                LayoutParams.WRAP_CONTENT);
        boxLps.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        praiseBox.setLayoutParams(boxLps);
        // 为了弹幕，获取点赞按钮位置
        praiseBox.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Runs once: the listener removes itself, and returning false cancels this drawing
                // pass.
                praiseBox.getViewTreeObserver().removeOnPreDrawListener(this);
                x = praiseBox.getLeft() + (praiseBox.getRight() - praiseBox.getLeft()) / 2;
                y = praiseBox.getTop();
                return false;
            }

        });
        // 点赞按钮
        praiseBtn = new View(context);
        praiseBtn.setBackgroundDrawable(resource.getDrawable("video_detail_dianzan_special_icon1"));
        LayoutParams lps = new LayoutParams(dip2px(25), dip2px(25));
        lps.gravity = Gravity.CENTER_HORIZONTAL;
        praiseBox.addView(praiseBtn, lps);
        praiseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                praiseBtnClickDo();

            }
        });

        // 点赞总数
        praiseText = new TextView(context);
        praiseText.setText("0");
        praiseText.setTextColor(Color.WHITE);
        praiseText.setGravity(Gravity.CENTER);
        // 为了居中
        praiseText.setIncludeFontPadding(false);
        praiseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams numLps = new LayoutParams(MCPhoneUtil.dip2px(context, 50),
                LayoutParams.WRAP_CONTENT);
        numLps.gravity = Gravity.CENTER_HORIZONTAL;
        numLps.topMargin = MCPhoneUtil.dip2px(context, 5);
        praiseBox.addView(praiseText, numLps);
        addView(praiseBox);

        startQuenTimer();

    }

    private void sendMessage() {
        if (videoDetail != null && videoDetail.video != null) {
            String drawableName;
            // Runs after showPraise has raised the counter, so the special icon is sent when the
            // counter is 60, 90, 120 and so on. Otherwise it sends the name picked in showPraise,
            // which must run first because indexRandom is -1 until then.
            if (mSelfPraiseCounter / DUANG_SLIPT > 1 && mSelfPraiseCounter % DUANG_SLIPT == 0) {
                drawableName = "video_detail_dianzan_special_icon2";
            } else {
                drawableName = drawableNames[indexRandom];
            }
            MCChatRoomUtil.getInstance().sendMessageCommand(videoDetail.video.chatroomId,
                    ChatMessageModel.MessageCommand.LOVE,
                    drawableName);
        }
    }

    private void startTimer() {
        // The first own praise opens a ten-second window; later praises in it only add to
        // praiseNum.
        if (videoDetail != null && timer == null) {
            timer = new CountDownTimer(10 * 1000, 10 * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The batch is sent and cleared only while the video is live with isLive
                    // exactly 1; otherwise praiseNum carries into the next window.
                    if (videoDetail != null && videoDetail.isLive == 1
                            && videoDetail.video != null) {
                        RequestVideo requestVideo = new RequestVideo();
                        requestVideo.num = praiseNum;
                        requestVideo.videoId = videoDetail.video.videoId;
                        new VideoAddPraiseTask(context, null).execute(requestVideo);
                        praiseNum = 0;
                    }
                    // Clearing the field lets the next own praise open a fresh window.
                    timer.cancel();
                    timer = null;
                }
            };
            timer.start();
        }

    }

    public void praise() {
        // Ignored while the view is hidden or gone.
        if (praiseBtn != null && getVisibility() == View.VISIBLE) {
            praiseBtnClickDo();
        }
    }

    // 点赞按钮点击事件处理
    private void praiseBtnClickDo() {
        // The recorder's own view neither animates nor sends praises.
        if (!isRecorder) {
            showPraise(true);
            startTimer();
            sendMessage();
        }
    }

    private String showPraise(boolean selfClick) {

        if (indexRandom == -1) {
            Random r = new Random();
            // nextInt yields 0 up to length minus 3, leaving out the last two names; the array
            // needs at least three names or nextInt throws.
            indexRandom = r.nextInt(drawableNames.length - 2);
            // 这里特殊处理 去掉特殊图标
        }
        addPraise(drawableNames[indexRandom], selfClick);
        return drawableNames[indexRandom];
    }

    /**
     * With selfClick false, the total and animation still change, but praiseNum and the
     * special-icon counter do not.
     */
    public void addPraise(String drawableName, boolean selfClick) {
        totalPraiseNum++;
        changePraiseNumText();
        addToQuen(drawableName, selfClick);
    }

    private void addToQuen(String iconName, boolean isSelf) {
        // A gone view queues nothing, though addPraise has already raised the total.
        if (getVisibility() == GONE) {
            return;
        }

        Msg msg = new Msg();
        msg.iconName = iconName;
        msg.isSelf = isSelf;
        // Own praises count toward the batch sent to the server, queued or not.
        if (isSelf) {
            praiseNum++;
        }
        // Once the pending list holds 51 entries, the icon is dropped, but the total and praiseNum
        // still count it.
        if (quenList.size() <= 50) {
            int drawableId = resource.getDrawableId(iconName);
            // A name with no drawable falls back to a fixed icon.
            if (drawableId == 0) {
                msg.iconName = "video_detail_dianzan_icon8";
            }
            // Checked before the counter rises, so the own praise that finds the counter at 30,
            // 60, 90 and so on shows the special icon.
            if (isSelf
                    && mSelfPraiseCounter / DUANG_SLIPT > 0
                    && mSelfPraiseCounter % DUANG_SLIPT == 0) {
                msg.iconName = "video_detail_dianzan_special_icon2";
            }
            // Only own praises count toward the special icon.
            if (isSelf) {
                mSelfPraiseCounter++;
            }
            quenList.add(0, msg);
        }
    }

    private int dip2px(float dipValue) {
        return MCPhoneUtil.dip2px(getContext(), dipValue);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        x = praiseBox.getLeft() + (praiseBox.getRight() - praiseBox.getLeft()) / 2;
        y = praiseBox.getTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each drawable is loaded once, centred on the entry's point, sized 40dp times its scale,
        // with alpha mapped from 0..1 to 0..255.
        for (long key : drawQuen.keySet()) {
            Msg msg = drawQuen.get(key);
            if (msg.d == null) {
                msg.d = resource.getDrawable(msg.iconName);
            }
            int width = (int) (itemWidth * msg.scaleX);
            int height = (int) (itemWidth * msg.scaleY);
            int left = (int) msg.x - width / 2;
            int top = (int) msg.y - height / 2;
            int right = left + width;
            int bottom = top + height;
            msg.d.setBounds(left, top, right, bottom);
            msg.d.setAlpha((int) (255 * msg.alpha));
            msg.d.draw(canvas);
        }

    }

    /**
     * Evenly spaced keyframes, split+1 of them from start to end: start 600, end 0 and split 5
     * give 600, 480, 360, 240, 120, 0.
     */
    private float[] randomLocation(float start, float end, int split) {
        float add = (end - start) / split;
        float[] location = new float[split + 1];
        for (int i = 0; i < split + 1; i++) {
            location[i] = start + (i * add);
        }
        return location;
    }

    /**
     * The first keyframe is start; the others fall at random in an 80dp-wide band ending half an
     * icon left of this view's right edge.
     */
    private float[] randomXLocation(float start, int split) {
        MCLogUtil.e(TAG, "right == " + getRight());
        float[] location = new float[split];
        Random r = new Random();
        float space = MCPhoneUtil.dip2px(context, 80);
        for (int i = 0; i < split; i++) {
            if (i == 0) {
                location[i] = start;
            } else {
                location[i] = getRight() - space - itemWidth / 2 + r.nextFloat() * (space);
            }
        }
        return location;
    }

    private void startItemDrawableAnimation(
            ValueAnimator.AnimatorUpdateListener updateListener,
            SimpleAnimatorListener simpleListener, Object item,
            String iconName) {

        invalidate();
        // 保证X点不为0
        if (x == 0 && y == 0) {
            // Covers icons started before any layout or pre-draw has set the start point.
            x = praiseBox.getLeft() + (praiseBox.getRight() - praiseBox.getLeft()) / 2;
            y = praiseBox.getTop();
        }

        Random r = new Random();
        // Each icon lasts 4, 5 or 6 seconds, chosen at random.
        int totalDuration = ANIMATION_DURATION + r.nextInt(3) * 1000;
        boolean isDuang = iconName.equals("video_detail_dianzan_special_icon2");

        // 上升动画Y
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(item, "y",
                randomLocation(y, 0, ANIMATION_SPLIT))
                .setDuration(totalDuration);
        yAnim.addUpdateListener(updateListener);
        // 上升动画X
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(item, "x",
                randomXLocation(x, ANIMATION_SPLIT - 1))
                .setDuration(totalDuration);
        xAnim.addUpdateListener(updateListener);
        // 开始动画
        ObjectAnimator scaleXStartAnim = ObjectAnimator.ofFloat(item, "scaleX", 0.1f,
                isDuang ? 1.5f : 1f);
        scaleXStartAnim.addUpdateListener(updateListener);
        // Icons grow from 0.1 over the first sixth of the run, e.g. 833 ms of 5000, to full size,
        // or to 1.5 for the special icon.
        scaleXStartAnim.setDuration(totalDuration / 6);
        // 开始动画
        ObjectAnimator scaleYStartAnim = ObjectAnimator.ofFloat(item, "scaleY", 0.1f,
                isDuang ? 1.5f : 1f);
        scaleYStartAnim.addUpdateListener(updateListener);
        scaleYStartAnim.setDuration(totalDuration / 6);
        // alpha开始动画1
        ObjectAnimator alphaStartAnim = ObjectAnimator.ofFloat(item, "alpha", 0.1f, 1f);
        alphaStartAnim.addUpdateListener(updateListener);
        alphaStartAnim.setDuration(totalDuration / 3);
        // alpha结束动画2
        ObjectAnimator alphaEndAnim = ObjectAnimator.ofFloat(item, "alpha", 1,
                0f);
        alphaEndAnim.addUpdateListener(updateListener);
        alphaEndAnim.setStartDelay(totalDuration / 3);
        // Fade-out starts as fade-in ends and runs two thirds of the time: for 5000 ms that is
        // 1666 plus 3332, ending at 4998.
        alphaEndAnim.setDuration(totalDuration / 3 * 2);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(yAnim, xAnim, scaleXStartAnim, scaleYStartAnim, alphaStartAnim,
                alphaEndAnim);
        // The set ends after all its animators, and its listener then drops the entry from
        // drawQuen.
        animation.addListener(simpleListener);
        animation.start();
    }

    private void startQuenTimer() {
        if (quenTimer == null) {
            // Ticks every 100 ms for a minute, then onFinish starts a new timer, so the pending
            // list keeps draining until destory cancels it.
            quenTimer = new CountDownTimer(60 * 1000, QUEN_DELAYED_TIME) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!MCListUtils.isEmpty(quenList)) {
                        Msg msg = quenList.removeLast();
                        // The key ties this entry to its animator callbacks; the entry starts at
                        // the current button point.
                        final long key = System.currentTimeMillis();
                        msg.key = key;
                        msg.x = x;
                        msg.y = y;
                        drawQuen.put(key, msg);

                        startItemDrawableAnimation(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {

                                // Each ObjectAnimator drives one property, so only its own name
                                // gives a non-null value, and only that field of the entry is
                                // updated.
                                Object x = animation.getAnimatedValue("x");
                                Object y = animation.getAnimatedValue("y");
                                Object scaleX = animation.getAnimatedValue("scaleX");
                                Object scaleY = animation.getAnimatedValue("scaleY");
                                Object alpha = animation.getAnimatedValue("alpha");

                                Msg msg = drawQuen.get(key);

                                // Skips an entry that has already left the map, e.g. after destory
                                // cleared it.
                                if (msg != null) {
                                    msg.x = x == null ? msg.x
                                            : (Float) animation.getAnimatedValue();
                                    msg.y = y == null ? msg.y
                                            : (Float) animation.getAnimatedValue();
                                    msg.scaleX = scaleX == null ? msg.scaleX
                                            : (Float) animation.getAnimatedValue();
                                    msg.scaleY = scaleY == null ? msg.scaleY
                                            : (Float) animation.getAnimatedValue();
                                    msg.alpha = alpha == null ? msg.alpha
                                            : (Float) animation.getAnimatedValue();

                                    postInvalidate();
                                }
                            }

                        }, new SimpleAnimatorListener() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                drawQuen.remove(key);
                            }

                        }, msg, msg.iconName);

                    }
                }

                @Override
                public void onFinish() {
                    quenTimer.cancel();
                    quenTimer = null;
                    startQuenTimer();
                }
            };
            quenTimer.start();
        }
    }

    /**
     * Stops the pending-list timer and drops pending and drawing icons; the ten-second praise
     * timer is left running.
     */
    public void destory() {
        if (quenTimer != null) {
            quenTimer.cancel();
        }
        if (quenList != null) {
            quenList.clear();
        }
        if (drawQuen != null) {
            drawQuen.clear();
        }

    }

    /**
     * One rising icon: its name, lazily loaded drawable, map key, and animated centre, scale and
     * alpha. Scale and alpha start at 0, so it stays invisible until the first animator update.
     */
    final class Msg {
        public Drawable d;
        public String   iconName;
        public long     key;
        public float    x;
        public float    y;
        public float    scaleX   = 0;
        public float    scaleY   = 0;
        public float    alpha    = 0;
        public boolean  isSelf;
    }

}
