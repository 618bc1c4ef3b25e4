/*
 * Works like the user calls but on the video/ path. Each method starts from createParams, adds one
 * call's fields from a RequestVideo, posts them and returns the raw response. putLocation adds
 * latitude and longitude only when one of them is non-zero, and always adds the address.
 * createReport and screenCaptureUpload go through doUpload, so they send multipart only when a
 * given file exists.
 */
package com.pelmevex.vplus.model.api;

import android.content.Context;

import com.pelmevex.vplus.model.service.model.RequestVideo;

import java.util.HashMap;

/**
 * The video calls of the vplus server, one method per call of VideoServiceImpl.
 */
public class VideoRequestApi extends BaseRequestApi {

    @Override
    protected String getPath() {
        return "video/";
    }

    private HashMap<String, String> params(Context context, RequestVideo request) {
        // Handles a null request only for the forum key. pageParams and putLocation read request
        // fields, so they need a non-null request.
        return createParams(context, request == null ? null : request.forumKey);
    }

    private HashMap<String, String> pageParams(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_SKIP, value(request.skip));
        params.put(REQUEST_LIMIT, value(request.limit));
        return params;
    }

    /** the position, when the caller has one */
    private void putLocation(HashMap<String, String> params, RequestVideo request) {
        // A position of 0,0 counts as no position. Lat 0 with lng 0 sends neither, while lat 31.2
        // with lng 0 sends both.
        if (request.lat != 0 || request.lng != 0) {
            params.put(REQUEST_LAT, String.valueOf(request.lat));
            params.put(REQUEST_LNG, String.valueOf(request.lng));
        }
        // The address key is put even when there is no position and even when address is null.
        params.put(REQUEST_ADDRESS, request.address);
    }

    public String dzLiveList(Context context, RequestVideo request) {
        return doPost(context, "dzLiveList", params(context, request));
    }

    public String liveVideoList(Context context, RequestVideo request) {
        HashMap<String, String> params = pageParams(context, request);
        // The video id to skip is sent as decimal text alongside the paging fields.
        params.put(REQUEST_SKIP_VIDEO_ID, value(request.skipVideoId));
        putLocation(params, request);
        return doPost(context, "liveVideoList", params);
    }

    public String queryReportVedioList(Context context, RequestVideo request) {
        return doPost(context, "queryReportVedioList", pageParams(context, request));
    }

    public String queryVideoById(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_VIDEO_ID, value(request.videoId));
        return doPost(context, "queryVideoById", params);
    }

    public String joinChatRoom(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_CHATROOM_ID, value(request.chatroomId));
        // isFollowChat goes through value(long), so it is numeric and sent as decimal text.
        params.put(REQUEST_IS_FOLLOWCHAT, value(request.isFollowChat));
        return doPost(context, "joinChatRoom", params);
    }

    public String quitChatRoom(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_CHATROOM_ID, value(request.chatroomId));
        return doPost(context, "quitChatRoom", params);
    }

    public String queryChatRoomUsers(Context context, RequestVideo request) {
        HashMap<String, String> params = pageParams(context, request);
        params.put(REQUEST_CHATROOM_ID, value(request.chatroomId));
        return doPost(context, "queryChatRoomUsers", params);
    }

    public String addPraise(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_VIDEO_ID, value(request.videoId));
        params.put(REQUEST_NUM, value(request.num));
        return doPost(context, "addPraise", params);
    }

    public String deleteVideo(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_VIDEO_ID, value(request.videoId));
        return doPost(context, "deleteVideo", params);
    }

    public String createReport(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_TITLE, request.title);
        // micDate is a boxed number. When it is null the key gets a null value, because calling
        // value() would unbox it and throw.
        params.put(REQUEST_MIC_DATE, request.micDate == null ? null : value(request.micDate));
        putLocation(params, request);
        // reportImg fills the File varargs. Without an existing file this becomes a plain post to
        // the upload URL.
        return doUpload(context, "createReport", params, request.reportImg);
    }

    public String createVideoRoom(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_TITLE, request.title);
        putLocation(params, request);
        params.put(REQUEST_PIRVACY_LIST, request.pirvacyList);
        params.put(REQUEST_BUSINESS_ID, request.businessId);
        // businessType uses a literal key name, unlike the constants used for the other fields.
        params.put("businessType", request.businessType);
        return doPost(context, "createVideoRoom", params);
    }

    public String stopVideoRoom(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_VIDEO_ID, value(request.videoId));
        params.put(REQUEST_CHATROOM_ID, value(request.chatroomId));
        // stopVideoRoom sends both the video id and the chat room id.
        return doPost(context, "stopVideoRoom", params);
    }

    public String screenCaptureUpload(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        params.put(REQUEST_VIDEO_ID, value(request.videoId));
        // files is passed as the varargs array, and doUpload sends multipart if any of its entries
        // exists.
        return doUpload(context, "screenCaptureUpload", params, request.files);
    }

    public String queryVideoListByKW(Context context, RequestVideo request) {
        HashMap<String, String> params = pageParams(context, request);
        params.put(REQUEST_KEY_WORD, request.keyword);
        return doPost(context, "queryVideoListByKW", params);
    }

    public String createShare(Context context, RequestVideo request) {
        HashMap<String, String> params = params(context, request);
        // With a null request only the common params are sent. dzLiveList is the other call in
        // this class that accepts a null request.
        if (request != null) {
            params.put(REQUEST_SHARE_ID, request.shareId);
            params.put(REQUEST_VIDEO_ID, value(request.videoId));
        }
        return doPost(context, "createShare", params);
    }
}
