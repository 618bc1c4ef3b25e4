package com.pelmevex.vplus.model.service;

import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.ChatUsersCollectionModel;
import com.pelmevex.vplus.model.model.DZVideoListModel;
import com.pelmevex.vplus.model.model.VPShareModel;
import com.pelmevex.vplus.model.model.VideoCollectionModel;
import com.pelmevex.vplus.model.model.VideoDetailModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;

/**
 * 视频的相关服务接口
 * 
 */
public interface VideoService {
    /**
     * 分页查询视频列表
     * 
     * @param requestVideo
     * @return
     */
    BaseResult<VideoCollectionModel> liveVideoList(RequestVideo requestVideo);

    /**
     * 视频创建
     * 
     * @param requestVideo
     * @return
     */
    BaseResult<VideoModel> createVideoRoom(RequestVideo requestVideo);

    /**
     * 直播间关闭
     * 
     * @param requestVideo
     * @return
     */
    BaseResult<VideoModel> stopVideoRoom(RequestVideo requestVideo);

    /**
     * 删除视频
     *
     * @param requestVideo
     * @return
     */
    BaseResult<VideoModel> deleteVideo(RequestVideo requestVideo);

    /**
     * 截图上传
     */
    BaseResult<VideoModel> screenCaptureUpload(RequestVideo requestVideo);

    /**
     * 加入聊天室
     */
    BaseResult<VideoModel> joinChatRoom(RequestVideo requestVideo);

    /**
     * 退出聊天室
     */
    BaseResult<VideoModel> quitChatRoom(RequestVideo requestVideo);

    /**
     * 查询聊天室用户信息
     */
    BaseResult<ChatUsersCollectionModel> queryChatRoomUsers(RequestVideo requestVideo);

    /**
     * 点赞
     * @param requestVideo
     * @return
     */
    BaseResult<?> addPraise(RequestVideo requestVideo);

    /**
     *  获取代征集视频
     * @param requestVideo
     * @return
     */
    BaseResult<DZVideoListModel> dzLiveList(RequestVideo requestVideo);

    /**
     *  关键字查询视频
     * @param requestVideo
     * @return
     */
    BaseResultPage<VideoListModel> queryVideoListByKW(RequestVideo requestVideo);

    /**
     *  视频上报记录
     */
    BaseResultPage<VideoReportListModel> queryReportList(RequestVideo requestVideo);

    /**
     *  视频id查询
     */
    BaseResult<VideoDetailModel> queryVideoById(RequestVideo requestVideo);

    /**
     *  生成分享内容
     */
    BaseResult<VPShareModel> createShare(RequestVideo requestVideo);

    /**
     *  生成视频上报记录
     */
    BaseResult<VideoReportListModel> createReport(RequestVideo requestVideo);

}
