package com.pelmevex.vplus.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.pelmevex.vplus.model.constant.VPModelApiConstant;
import com.pelmevex.vplus.model.constant.VPModelConstant;
import com.pelmevex.vplus.model.constant.VPShareDBConstant;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.model.utils.VPHttpClientUtil;
import com.pelmevex.vplus.model.utils.VPUploadFileUtils;
import com.pelmevex.vplus.ui.manager.NorraTecManager;
import com.brasanix.lowest.base.utils.MCResource;

import java.io.File;
import java.util.HashMap;

/**
 * Shared part of the request classes: the base URLs (string resources vp_url_api, vp_url_upload),
 * the params every call carries, and the send. Each call answers the response's JSON, or
 * "connect_failed" when the server can't be reached.
 */
public abstract class BaseRequestApi implements VPModelApiConstant {

    /** field name of the uploaded files */
    protected static final String UPLOAD_KEY = "file";

    /** path of this requester's calls under the base URLs, e.g. "user/" */
    protected abstract String getPath();

    /** token and secret of the bound user, platform, version and the forum key */
    protected HashMap<String, String> createParams(Context context, String forumKey) {
        // A fresh map for each call; callers add or overwrite keys after this.
        HashMap<String, String> params = new HashMap<String, String>();
        VPShareDb shareDb = VPShareDb.getInstance(context);
        params.put(REQUEST_TOKEN, shareDb.getString(VPShareDBConstant.SHARE_TOKEN));
        params.put(REQUEST_SECERT, shareDb.getString(VPShareDBConstant.SHARE_SECERT));
        params.put(REQUEST_PLAT_TYPE, VPModelConstant.PLAT_TYPE);
        params.put(API_VERSION, VPModelConstant.SDK_VERSION_VALUE);
        // An empty forumKey falls back to the host's; with no config set, it is sent as given,
        // null included.
        if (TextUtils.isEmpty(forumKey) && NorraTecManager.getInstance().getConfig() != null) {
            forumKey = NorraTecManager.getInstance().getConfig().getForumKey();
        }
        params.put(REQUEST_FORUMKEY, forumKey);
        return params;
    }

    protected String doPost(Context context, String method, HashMap<String, String> params) {
        // Base, path and method simply join: vp_url_api + "user/" + "loginBind".
        String url = MCResource.getInstance(context).getString("vp_url_api") + getPath() + method;
        return VPHttpClientUtil.doPostRequest(url, params, context);
    }

    /** multipart through VPUploadFileUtils; without a file to send, a plain post to the same URL */
    protected String doUpload(Context context, String method, HashMap<String, String> params, File... files) {
        String url = MCResource.getInstance(context).getString("vp_url_upload") + getPath() + method;
        boolean hasFile = false;
        // One existing file is enough. [null, a missing file] or a null array falls back to a
        // plain post.
        for (int i = 0; files != null && i < files.length; i++) {
            hasFile |= files[i] != null && files[i].exists();
        }
        if (!hasFile) {
            return VPHttpClientUtil.doPostRequest(url, params, context);
        }
        // The given files are passed on as they are, null or missing ones included.
        return VPUploadFileUtils.upload(context, url, VPUploadFileUtils.TYPE_IMG, params, files, UPLOAD_KEY, false);
    }

    /**
     * Numbers go as decimal strings; ints widen to long.
     */
    protected static String value(long number) {
        return String.valueOf(number);
    }
}
