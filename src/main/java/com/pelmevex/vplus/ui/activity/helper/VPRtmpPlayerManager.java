/*
 * Plays a stream through one CoreLib instance, always addressing its player index 0. The
 * constructor builds and initializes it; play stops any current stream and opens a URL,
 * attachSurface and detachSurface bind video output, and destory stops and finalizes. Player
 * events reach callers through Handlers added to EventManager.
 */
package com.pelmevex.vplus.ui.activity.helper;

import android.os.Handler;
import android.view.Surface;

import com.brasanix.lowest.base.utils.MCLogUtil;

import org.video.stream.CoreLib;
import org.video.stream.EventManager;
import org.video.stream.LibCoreLibException;
import org.video.stream.VideoDelegate;

public class VPRtmpPlayerManager {
    public String TAG = "VPRtmpPlayerManager";
    private CoreLib mPlayer0;
    /**
     * If setDecodeParam or init throws, the trace is printed and mPlayer0 keeps the object created
     * before the failure; only a failing CoreLib constructor leaves it null, which the null checks
     * below turn into no-ops.
     */
    public VPRtmpPlayerManager() {
        try {
            mPlayer0 = new CoreLib();
            mPlayer0.setDecodeParam(0, 0);
            mPlayer0.init(0);
        } catch (LibCoreLibException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册消息处理类
     */
    public void registListener(Handler mHandler) {
        // Errors from EventManager are only logged, so a failed registration is not reported to
        // the caller.
        try {
            EventManager em = EventManager.getIntance();
            em.addHandler(mHandler);
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 反注册消息处理类
     */
    public void removeListener(Handler mHandler) {
        try {
            EventManager em = EventManager.getIntance();
            em.removeHandler(mHandler);
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
        }
    }

    public void attachSurface(Surface surface, VideoDelegate player, int width, int height) {
        if (mPlayer0 != null) {
            mPlayer0.attachSurface(0, surface, player, width, height);
        }
    }

    public void detachSurface() {
        if (mPlayer0 != null) {
            mPlayer0.detachSurface(0);
        }
    }

    /**
     * 停止视频播放
     * */
    public void stop() {
        if (mPlayer0 != null) {
            MCLogUtil.e(TAG,"=====isPlaying====="+mPlayer0.isPlaying());
            // stop calls into CoreLib only while it reports playing; stopForce skips this check.
            if(mPlayer0.isPlaying()) {
                mPlayer0.stop();
            }
        }
    }

    public void stopForce() {
        if (mPlayer0 != null) {
            mPlayer0.stop();
        }
    }

    public void play(String url) {
        // Calls stop first so any stream that is playing is stopped before readMedia opens the new
        // URL.
        stop();
        if (mPlayer0 != null) {
            MCLogUtil.e(TAG,url);
            mPlayer0.readMedia(url);
        }
    }

    /**
     * Stops the player if it is playing, then finalizes it.
     */
    public void destory() {
        if (mPlayer0 != null) {
            if(mPlayer0.isPlaying()){
               mPlayer0.stop();
            }
            mPlayer0.finalize();
        }
    }

    /**
     * 获取缓冲进度
     * */
    public int getBuffering() {
        // These getters return 0 when no player exists, which callers cannot tell apart from a
        // real 0.
        return mPlayer0 != null ? mPlayer0.getBuffering() : 0;
    }

    /**
     * 获取当前播放位置
     * */
    public long getTime() {
        return mPlayer0 != null ? mPlayer0.getTime() : 0;
    }
    /**
     *总时长
     * */
    public long getLength() {
        return mPlayer0 != null ? mPlayer0.getLength() : 0;
    }
}
