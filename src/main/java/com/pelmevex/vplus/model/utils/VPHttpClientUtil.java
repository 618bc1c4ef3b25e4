/*
 * Sends HTTP requests through HttpURLConnection with a 10 s connect and 20 s read timeout.
 * doPostRequest and doGetRequest share request, which turns the params into a UTF-8 form string
 * with encode. It sends that string as a POST body or as the URL's query, then reads the whole
 * reply as text; any exception is logged and becomes VPErrorCodeConstant.CONNECTION_FAIL.
 * getFileInByte reads a body into memory and gives null on failure, and downloadFile writes those
 * bytes to disk.
 */
package com.pelmevex.vplus.model.utils;

import android.content.Context;

import com.pelmevex.vplus.model.constant.VPErrorCodeConstant;
import com.brasanix.lowest.base.utils.MCLibIOUtil;
import com.brasanix.lowest.base.utils.MCLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP helpers of the vplus model: form POST and GET returning the body text, or
 * "connect_failed" when the server can't be reached; file download and byte fetch.
 */
public class VPHttpClientUtil {

    public static String TAG = "VPHttpClientUtil";

    private static final String ENCODING = "UTF-8";
    /**
     * Both timeouts are in milliseconds; when one runs out, the stream call throws into the
     * caller's catch.
     */
    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 20000;

    /** form-encoded POST of the non-null params */
    public static String doPostRequest(String url, Map<String, String> params, Context context) {
        return request(url, params, true);
    }

    /** GET with the non-null params in the query */
    public static String doGetRequest(String url, Map<String, String> params, Context context) {
        return request(url, params, false);
    }

    /**
     * A response code of 400 or above makes getInputStream throw, so such replies also come back
     * as CONNECTION_FAIL, never as the error body.
     */
    private static String request(String url, Map<String, String> params, boolean post) {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            if (post) {
                conn = open(url);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // The body is the same string a GET would append: params {"a":"1 2"} send a=1+2.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + ENCODING);
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes(ENCODING));
                out.close();
            } else {
                conn = open(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
            }
            return MCLibIOUtil.convertStreamToString(conn.getInputStream());
        } catch (Exception e) {
            MCLogUtil.e(TAG, url + " " + e);
            return VPErrorCodeConstant.CONNECTION_FAIL;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** saves the body at url into file; a failed download leaves no file behind */
    public static void downloadFile(String url, File file, Context context) {
        // Fetching first means a failed request returns before the file or its folders are
        // touched.
        byte[] data = getFileInByte(url, context);
        if (data == null) {
            return;
        }
        try {
            // A bare file name has no parent, so only a path with a folder gets mkdirs.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (Exception e) {
            MCLogUtil.e(TAG, url + " " + e);
            file.delete();
        }
    }

    /** the body at url, or null on any error */
    public static byte[] getFileInByte(String url, Context context) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            MCLogUtil.e(TAG, url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Only sets the timeouts; the connection itself is made when a caller first asks for a stream.
     */
    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIME_OUT);
        conn.setReadTimeout(READ_TIME_OUT);
        return conn;
    }

    /**
     * Builds key=value pairs joined by &, with both parts URL-encoded in UTF-8, in the map's
     * iteration order. An entry with a null value is skipped, and a null or empty map gives "".
     * Example: {"q":"a b","x":null,"n":"1"} gives q=a+b&n=1.
     */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), ENCODING));
            }
        }
        return sb.toString();
    }
}
