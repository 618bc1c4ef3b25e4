/*
 * Wraps a CoreLib instance that pushes video to an RTMP URL while also recording a local mp4. The
 * constructor creates the CoreLib and runs rtmpInit at once; rtmpOpen starts output, rtmpInput
 * feeds raw frames, rtmpClose ends output and onDestory calls rtmpDestroy. The int-returning
 * methods hand back CoreLib's result unchanged.
 */
package com.pelmevex.vplus.ui.activity.helper;

import com.pelmevex.vplus.utils.VPVideoPathUtils;
import com.brasanix.lowest.base.utils.MCLogUtil;

import java.io.File;

import org.video.stream.CoreLib;

public class VPRtmpManager {

    public String TAG="VPRtmpManager";

    /**
     * Public and set in the constructor, so it is non-null unless a caller reassigns it.
     */
    public CoreLib coreLib = null;
    public VPRtmpManager() {
        coreLib = new CoreLib();
        init();
    }

    public void init(){
        coreLib.rtmpInit();
    }

    /**
     * rtmp输出初始化，同时保存到本地mp4文件
     * @param uploadUrl
     *          推流地址
     * @param width
     *          视频宽
     * @param height
     *          视频高
     * @param fps
     *          帧率
     * @param front
     *          是否前置摄像头
     * @param portrait
     *          录制时是否竖屏
     * @return 返回值及本地保存路径
     * */
    public RtmpResult rtmpOpen(String uploadUrl, String title, int width, int height, int fps,
                    boolean front, boolean portrait){
        MCLogUtil.e(TAG,"=====rtmpOpen==========");
        // The file name is the current epoch milliseconds plus .mp4 inside the video save
        // directory.
        String savePath = VPVideoPathUtils.getVideoSavePath() + File.separator + System.currentTimeMillis()+".mp4";
        // The URL gets the text " live=1" appended before it reaches CoreLib; the int result is
        // returned as is inside RtmpResult.
        int iRet=coreLib.rtmpOpen(uploadUrl + " live=1", savePath, width, height, fps, 400, false, 48, front, portrait, false);
        RtmpResult result=new RtmpResult();
        result.result=iRet;
        result.path=savePath;
        return result;
    }

    /**
     * rtmp重连
     * */
    public int rtmpReconnect(){
        return coreLib.rtmpReconnect();
    }

    /**
     * 切换摄像头
     * @param isFront
     *          是否前置摄像头
     * */
    public int rtmpSetFront(boolean isFront) {
        MCLogUtil.e(TAG,"=====rtmpSetFront==========");
        return coreLib.rtmpSetFront(isFront);
    }

    /**
     * 视频输入
     * @param data
     *          原始视频数据
     */
    public int rtmpInput(byte[] data){
        return coreLib.rtmpInput(data);
    }

    /**
     * 关闭rtmp输出
     * */
    public int rtmpClose(){
        MCLogUtil.e(TAG,"=====rtmpClose==========");

        return coreLib.rtmpClose();
    }

    /**
     * 丢帧设置
     * @param dropall
     *          true全丢;false停止丢帧
     * */
    public int rtmpDropAll(boolean dropall){
        return coreLib.rtmpDropAll(dropall);
    }


    /**
     * 截图
     * @return 截图保存路径
     * */
    public String takePic(){
        MCLogUtil.e(TAG,"=====takePic==========");

        // Built like the mp4 path but under the picture directory, and returned whatever rtmpSnap
        // reports.
        String picPath=VPVideoPathUtils.getPicPath()+ File.separator+System.currentTimeMillis()+".png";
        coreLib.rtmpSnap(picPath);
        return picPath;
    }

    /**
     * 释放所有
     * */
    public void onDestory(){
        coreLib.rtmpDestroy();
    }


    /**
     * Pairs CoreLib's int code with the mp4 path chosen in rtmpOpen, since the native call returns
     * only the code.
     */
    public static class RtmpResult{
        public int result;
        public String path;
    }

}
