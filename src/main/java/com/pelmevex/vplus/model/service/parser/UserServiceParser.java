/*
 * Gives the user service one typed parse method per response shape. Each method creates an
 * anonymous TypeToken subclass to capture the full generic type, which erasure would otherwise
 * lose, and passes it to the inherited parse or parsePage. Connection markers and decoding
 * failures therefore come back as the base class's error results.
 */
package com.pelmevex.vplus.model.service.parser;

import android.content.Context;

import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.PlatFormModel;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UserServiceParser extends BaseParser {
    /**
     * This field hides BaseParser.TAG; fields are not polymorphic, so the inherited parse methods
     * still log under "BaseParser".
     */
    public String TAG = "UserServiceParser";
    public BaseResult<UserModel> parseUserModel(Context context, String data){
        TypeToken<BaseResult<UserModel>> token = new TypeToken<BaseResult<UserModel>>(){};
        return parse(context, data, token.getType());
    }
    /**
     * Uses parsePage rather than parse, which yields a BaseResultPage of UserInfoModel.
     */
    public BaseResultPage<UserInfoModel> parseUsers(Context context, String data){
        TypeToken<BaseResultPage<UserInfoModel>> token = new TypeToken<BaseResultPage<UserInfoModel>>(){};
        return parsePage(context, data, token.getType());
    }
    public BaseResult<UserInfoModel> parseUserInfo(Context context, String data){
        TypeToken<BaseResult<UserInfoModel>> token = new TypeToken<BaseResult<UserInfoModel>>(){};
        return parse(context, data, token.getType());
    }
    public BaseResultPage<VideoListModel> parseMyVideo(Context context, String data){
        Type token = new TypeToken<BaseResultPage<VideoListModel>>(){}.getType();
        return parsePage(context, data, token);
    }
    /**
     * The payload is a List, so the token spells out List<UserDictModel>; that way Gson builds
     * UserDictModel elements instead of maps.
     */
    public BaseResult<List<UserDictModel>> parseUserJobs(Context context, String data){
        Type token=new TypeToken<BaseResult<List<UserDictModel>>>(){}.getType();
        return parse(context, data, token);
    }
    public BaseResult<PlatFormModel> parsePlatform(Context context, String data){
        TypeToken<BaseResult<PlatFormModel>> token = new TypeToken<BaseResult<PlatFormModel>>(){};
        return parse(context, data, token.getType());
    }
}
