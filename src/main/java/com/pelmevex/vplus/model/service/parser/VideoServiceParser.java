/*
 * Gives the video service one typed parse method per response shape. Each method creates an
 * anonymous TypeToken subclass to capture the full generic type and passes it to the inherited
 * parse or parsePage. Connection markers and decoding failures therefore return as error results
 * with rs 0 and type 1.
 */
package com.pelmevex.vplus.model.service.parser;

import android.content.Context;

import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.ChatUsersCollectionModel;
import com.pelmevex.vplus.model.model.VPShareModel;
import com.pelmevex.vplus.model.model.VideoCollectionModel;
import com.pelmevex.vplus.model.model.VideoDetailModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.model.VideoModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VideoServiceParser extends BaseParser {
    /**
     * This field hides BaseParser.TAG, so log lines from the inherited parse methods still use
     * "BaseParser".
     */
    public String TAG = "VideoServiceParser";
    /**
     * A fresh TypeToken subclass is built on each call; its Type carries VideoModel, so Gson fills
     * result with typed objects.
     */
    public BaseResult<VideoModel> parseVideoModel(Context context, String data){
        Type token = new TypeToken<BaseResult<VideoModel>>(){}.getType();
        return parse(context, data, token);
    }
    public BaseResult<ChatUsersCollectionModel> parseChatRoomUsers(Context context, String data){
        Type token = new TypeToken<BaseResult<ChatUsersCollectionModel>>(){}.getType();
        return parse(context, data, token);
    }
    public BaseResult<VideoCollectionModel> parseVideoColectionModel(Context context, String data){
        Type token = new TypeToken<BaseResult<VideoCollectionModel>>(){}.getType();
        return parse(context, data, token);
    }
    /**
     * Paged variant: it goes through parsePage and returns a BaseResultPage of VideoListModel.
     */
    public BaseResultPage<VideoListModel> parseVideoListPage(Context context, String data){
        Type token = new TypeToken<BaseResultPage<VideoListModel>>(){}.getType();
        return parsePage(context, data, token);
    }
    public BaseResult<VideoDetailModel> parseVideoDetailModel(Context context, String data) {
        Type token = new TypeToken<BaseResult<VideoDetailModel>>(){}.getType();
        return parse(context, data, token);
    }
    public BaseResult<VPShareModel> parseShareModel(Context context, String data) {
        Type token = new TypeToken<BaseResult<VPShareModel>>(){}.getType();
        return parse(context, data, token);
    }
}
