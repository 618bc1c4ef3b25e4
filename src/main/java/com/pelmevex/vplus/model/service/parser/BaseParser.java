/*
 * Turns JSON response strings into BaseResult or BaseResultPage objects with one shared Gson
 * instance. Each parse method first checks for the CONNECTION_FAIL marker and then lets Gson
 * decode the text. The marker, or any exception during decoding, yields a synthetic error result
 * whose rs is 0, whose type is 1 and whose errorDesc is a localized string looked up by resource
 * name. Subclasses add typed wrappers that only supply the generic Type.
 */
package com.pelmevex.vplus.model.service.parser;

import android.content.Context;
import android.text.TextUtils;

import com.pelmevex.vplus.model.constant.VPErrorCodeConstant;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.google.gson.Gson;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;

import java.lang.reflect.Type;

/**
 * 解析基类
 */
public class BaseParser {
    public String TAG = "BaseParser";
    /**
     * Created once per parser in the constructor and reused by all three parse methods; subclasses
     * inherit it.
     */
    protected Gson gson;
    /**
     * 构造方法
     * 
     */
    public BaseParser(){
        gson = new Gson();
    }
    /**
     * Decodes against the raw BaseResult class, so Gson cannot know the payload type and fills
     * result with its default map and list objects; use the Type overload for typed payloads.
     */
    @SuppressWarnings({ "unused" })
    public BaseResult<?> parse(Context context,  String data){
        BaseResult<?> baseResult = null;
        try {
            // CONNECTION_FAIL marks a network failure from the caller and is mapped
            // to a connection error instead of being parsed as JSON.
            if(!(TextUtils.isEmpty(data)) && VPErrorCodeConstant.CONNECTION_FAIL.equals(data)){
                baseResult = createConnErrorResult(context, "vp_warn_connection_error");
                return baseResult;
            }
            // The guard above does not catch a null string; Gson returns null for it, so the
            // caller can receive null instead of an error result.
            baseResult = gson.fromJson(data, BaseResult.class);
        }catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            baseResult = createConnErrorResult(context, "vp_warn_json_parse_error");
        }
        return baseResult;
    }
    
    /**
     * type must describe a BaseResult together with its payload, normally built from a TypeToken,
     * so that the payload class survives erasure and Gson builds typed objects.
     */
    public <T> BaseResult<T> parse(Context context, String data, Type type) {
        BaseResult<T> baseResult = null;
        try {
            if(!(TextUtils.isEmpty(data)) && VPErrorCodeConstant.CONNECTION_FAIL.equals(data)){
                baseResult = createConnErrorResult(context, "vp_warn_connection_error");
                return baseResult;
            }
            baseResult = gson.fromJson(data, type);
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            baseResult = createConnErrorResult(context, "vp_warn_json_parse_error");
        }
        return baseResult;
    }
    
    /**
     * Same flow as the typed parse, but for paged responses: it returns a BaseResultPage and
     * builds its error result through createConnErrorResultPage.
     */
    public <T>BaseResultPage<T> parsePage(Context context, String data, Type type) {
        BaseResultPage<T> baseResultPage = null;
        try {
            if(!(TextUtils.isEmpty(data)) && VPErrorCodeConstant.CONNECTION_FAIL.equals(data)){
                baseResultPage = createConnErrorResultPage(context, "vp_warn_connection_error");
                return baseResultPage;
            }
            baseResultPage = gson.fromJson(data, type);
        } catch (Exception e) {
            MCLogUtil.e(TAG, e.toString());
            baseResultPage = createConnErrorResultPage(context, "vp_warn_json_parse_error");
        }
        return baseResultPage;
    }
    
    /**
     * Mirrors createConnErrorResult for the page type, with rs 0, type 1 and a resolved errorDesc.
     */
    private <T> BaseResultPage<T> createConnErrorResultPage(Context context, String message) {
        BaseResultPage<T> result = new BaseResultPage<T>();
        result.rs = 0;
        result.type = 1;
        result.errorDesc = MCResource.getInstance(context).getString(message);
        return result;
    }
    
    /**
     * message is a string resource name resolved through MCResource; BaseTask shows errorDesc as a
     * toast when type is 1.
     */
    private <T> BaseResult<T> createConnErrorResult(Context context, String message) {
        BaseResult<T> result = new BaseResult<T>();
        result.rs = 0;
        result.type = 1;
        result.errorDesc = MCResource.getInstance(context).getString(message);
        return result;
    }
}
