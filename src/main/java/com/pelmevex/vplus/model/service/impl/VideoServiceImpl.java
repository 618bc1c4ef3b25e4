/*
 * Carries out video and chat-room operations with the same request-then-parse pattern as the other
 * services: the requester sends the RequestVideo with the application context, and the parser
 * converts the returned JSON. Most methods use a dedicated parser method. createReport,
 * queryReportList, addPraise and dzLiveList instead pass a Gson TypeToken to the generic parse or
 * parsePage, so the parser knows the full generic result type. Room calls such as create, stop,
 * join and quit, along with delete, share the VideoModel result.
 */
package com.pelmevex.vplus.model.service.impl;

import android.content.Context;

import com.pelmevex.vplus.model.api.VideoRequestApi;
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
import com.pelmevex.vplus.model.service.VideoService;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.service.parser.VideoServiceParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VideoServiceImpl extends
        BaseServiceImpl<VideoRequestApi, VideoServiceParser> implements
        VideoService {

    public String TAG = "VideoServiceImpl";

    public VideoServiceImpl(Context context) {
        super(context);
    }

    @Override
    protected VideoRequestApi createRequester(Context context) {
        return new VideoRequestApi();
    }

    @Override
    protected VideoServiceParser createParser(Context context) {
        return new VideoServiceParser();
    }

    @Override
    public BaseResult<VideoModel> createVideoRoom(RequestVideo requestVideo) {
        String json = requester.createVideoRoom(context, requestVideo);
        return parser.parseVideoModel(context, json);
    }

    @Override
    public BaseResult<VideoModel> stopVideoRoom(RequestVideo requestVideo) {
        String json = requester.stopVideoRoom(context, requestVideo);
        return parser.parseVideoModel(context, json);
    }

    /**
     * Room members are parsed into a ChatUsersCollectionModel rather than a paged list.
     */
    @Override
    public BaseResult<ChatUsersCollectionModel> queryChatRoomUsers(
            RequestVideo requestVideo) {

        String json = requester.queryChatRoomUsers(context, requestVideo);

        return parser.parseChatRoomUsers(context, json);

    }

    @Override
    public BaseResult<VideoModel> joinChatRoom(RequestVideo requestVideo) {

        String json = requester.joinChatRoom(context, requestVideo);
        return parser.parseVideoModel(context, json);
    }

    @Override
    public BaseResult<VideoModel> quitChatRoom(RequestVideo requestVideo) {

        String json = requester.quitChatRoom(context, requestVideo);
        return parser.parseVideoModel(context, json);
    }

    /**
     * Live videos come back as a VideoCollectionModel via parseVideoColectionModel.
     */
    @Override
    public BaseResult<VideoCollectionModel> liveVideoList(
            RequestVideo requestVideo) {
        String json = requester.liveVideoList(context, requestVideo);
        return parser.parseVideoColectionModel(context, json);
    }

    /**
     * The upload outcome is parsed as a VideoModel result.
     */
    @Override
    public BaseResult<VideoModel> screenCaptureUpload(RequestVideo requestVideo) {
        String json = requester.screenCaptureUpload(context, requestVideo);
        return parser.parseVideoModel(context, json);
    }

    /**
     * Keyword search returns a paged result, unlike the live list.
     */
    @Override
    public BaseResultPage<VideoListModel> queryVideoListByKW(
            RequestVideo requestVideo) {
        String json = requester.queryVideoListByKW(context, requestVideo);
        return parser.parseVideoListPage(context, json);
    }

    @Override
    public BaseResult<VideoDetailModel> queryVideoById(RequestVideo requestVideo) {
        String json = requester.queryVideoById(context, requestVideo);
        return parser.parseVideoDetailModel(context, json);
    }

    /**
     * Share data is parsed into a VPShareModel.
     */
    @Override
    public BaseResult<VPShareModel> createShare(RequestVideo requestVideo) {
        String json = requester.createShare(context, requestVideo);
        return parser.parseShareModel(context, json);
    }

    /**
     * Deleting a video is parsed like the room calls, as a VideoModel result.
     */
    @Override
    public BaseResult<VideoModel> deleteVideo(RequestVideo requestVideo) {
        String json = requester.deleteVideo(context, requestVideo);
        return parser.parseVideoModel(context, json);
    }

    @Override
    public BaseResult<VideoReportListModel> createReport(
            RequestVideo requestVideo) {
        String json = requester.createReport(context, requestVideo);
        // The anonymous subclass records BaseResult<VideoReportListModel> as a runtime Type; a
        // plain class literal would lose the type argument.
        Type type = new TypeToken<BaseResult<VideoReportListModel>>() {
        }.getType();
        return parser.parse(context, json, type);
    }

    @Override
    public BaseResultPage<VideoReportListModel> queryReportList(
            RequestVideo requestVideo) {
        // Calls requester.queryReportVedioList and parses with parsePage, since this result is
        // paged.
        String json = requester.queryReportVedioList(context, requestVideo);
        Type type = new TypeToken<BaseResultPage<VideoReportListModel>>() {
        }.getType();
        return parser.parsePage(context, json, type);
    }

    @Override
    public BaseResult<?> addPraise(RequestVideo requestVideo) {
        String json = requester.addPraise(context, requestVideo);
        // The wildcard type argument gives the parser no concrete payload class, so only the
        // result envelope is typed.
        Type type = new TypeToken<BaseResult<?>>() {
        }.getType();
        return parser.parse(context, json, type);
    }

    @Override
    public BaseResult<DZVideoListModel> dzLiveList(RequestVideo requestVideo) {
        String json = requester.dzLiveList(context, requestVideo);
        // Takes the same TypeToken route as createReport, with DZVideoListModel as the payload.
        Type type = new TypeToken<BaseResult<DZVideoListModel>>() {
        }.getType();
        return parser.parse(context, json, type);
    }
}
