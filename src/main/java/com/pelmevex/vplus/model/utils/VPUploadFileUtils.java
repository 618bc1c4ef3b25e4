/*
 * Sends a multipart/form-data POST of the given files, plus optional text fields, to a URL and
 * returns the server's response body as a string. Each non-null map entry is sent both as a
 * request header and as a form field ahead of the file parts. Images are decoded, scaled to a
 * bounding size and re-encoded as JPEG straight into the request; plain files are streamed as raw
 * bytes. The call returns an empty string when there are no files, and a fixed failure message on
 * any exception. getUploadOptions builds image-loader options with caching turned off.
 */
package com.pelmevex.vplus.model.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelmevex.vplus.model.constant.VPErrorCodeConstant;
import com.brasanix.lowest.base.utils.MCImageUtil;
import com.brasanix.lowest.base.utils.MCLibIOUtil;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class VPUploadFileUtils {

    public static String        TAG              = "VPUploadFileUtils";

    
    private static final String ENCORDING        = "UTF-8";
    private static final String IMG_TYPE         = "image/jpeg";
    private static final String AUDIO_TYPE       = "audio/mp3";
    public static int           TYPE_IMG         = 1;
    public static final int     TYPE_FILE        = 2;
    public static int           TYPE_AUDIO       = 3;
    private static int          UPLOAD_TIME_OUT  = 20000; //上传图片超时时间


    public static String upload(Context context, String actionUrl, int type, Map<String, String> params,
            File[] files, String uploadKeyName, boolean ifOriginalImage) {
        // result stays empty when files is null or empty, so callers get "" rather than the
        // failure message in that case.
        String result = "";
        if (files != null && files.length != 0) {
            if (!actionUrl.contains("?")) {
                actionUrl += "?";
            }

            MCLogUtil.i("test", "requestUrl==" + actionUrl);
            String BOUNDARY = "---------------------------7db1c523809b2";
            String LINED = "\r\n";
            HttpURLConnection urlConn = null;
            OutputStream out = null;
            try {
                URL url = new URL(actionUrl);
                urlConn = (HttpURLConnection) url.openConnection();
                // The 20000 ms limit applies separately to connecting and to reading.
                urlConn.setConnectTimeout(UPLOAD_TIME_OUT);
                urlConn.setReadTimeout(UPLOAD_TIME_OUT);
                urlConn.setRequestMethod("POST");
                urlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
                        + BOUNDARY);
                // Non-null values become request headers here and are also written as form fields
                // below; null values are skipped in both places.
                if (params != null) {
                    for (String key : params.keySet()) {
                        if (params.get(key) != null) {
                            urlConn.addRequestProperty(key, params.get(key));
                        }
                    }
                }

                // setDoOutput has to be set before getOutputStream opens the request body.
                urlConn.setDoOutput(true);
                urlConn.setDoInput(true);
                out = urlConn.getOutputStream();
                // The closing delimiter is CRLF, then the boundary with "--" on both sides, then
                // CRLF; it is written once, after all parts.
                byte endData[] = (LINED + "--" + BOUNDARY + "--" + LINED).getBytes(ENCORDING);
                if (params != null) {
                    for (String key : params.keySet()) {
                        if (params.get(key) != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("--" + BOUNDARY + LINED);
                            sb.append("Content-Disposition: form-data; name=\"" + key + "\"");
                            sb.append(LINED + LINED);
                            // Field headers and values use the platform default charset, while
                            // file part headers use UTF-8.
                            out.write(sb.toString().getBytes());
                            out.write(params.get(key).getBytes());
                            out.write(LINED.getBytes());
                        }
                    }

                }
                for (File f : files) {
                    // Null or missing files are skipped without notice, so the request may carry
                    // fewer file parts than the array has entries, or none at all.
                    if (f != null && f.exists()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("--" + BOUNDARY + LINED);
                        sb.append("Content-Disposition: form-data; name=\"" + uploadKeyName + "\"; filename=\""
                                + f.getName() + "\"" + LINED);
                        sb.append("Content-Type: " + IMG_TYPE + LINED);
                        sb.append(LINED);
                        out.write(sb.toString().getBytes(ENCORDING));
                        FileInputStream fis = null;
                        if (type == TYPE_IMG) {
                            ImageSize cropSize;
                            // Original-quality uploads decode to at most 720x1280 and compress at
                            // quality 100; otherwise the limit is 640x960 at quality 60.
                            if(ifOriginalImage){
                                cropSize =  new ImageSize(720, 1280);
                            } else {
                                cropSize =  new ImageSize(640, 960);
                            }
                            String uri = "";
                            // Absolute paths are used as they are; other paths go through the FILE
                            // scheme's crop, which drops a file scheme prefix.
                            if(!TextUtils.isEmpty(f.getPath()) && f.getPath().startsWith("/")) {
                                uri =  f.getPath();
                            } else {
                                uri =  f.getPath();
                                uri = ImageDownloader.Scheme.FILE.crop(uri);
                            }
                            Bitmap bitmap = MCImageUtil.getBitmapFromMedia(context,
                                    uri, cropSize.getWidth(), cropSize.getHeight());
                            // If decoding returns null, the part is still sent with its headers
                            // but with an empty body.
                            if (bitmap != null) {
                                // The JPEG bytes go straight into the request stream, and recycle
                                // frees the bitmap's pixels right after.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, ifOriginalImage ? 100 : 60, out);
                                bitmap.recycle();
                            }
                        } else if (type == TYPE_FILE) {
                            int bytes = 0;
                            // The file is copied in 5120-byte chunks until read returns -1 at the
                            // end of the stream.
                            byte bufferOut[] = new byte[5120];
                            fis = new FileInputStream(f.getAbsolutePath());
                            while ((bytes = fis.read(bufferOut)) != -1) {
                                out.write(bufferOut, 0, bytes);
                            }
                        }
                        // Each part ends with a CRLF before the next boundary line.
                        out.write(LINED.getBytes());
                        if (type == TYPE_FILE) {
                            try {
                                fis.close();
                                fis = null;
                            } catch (Exception e1) {
                            }
                        }
                    }
                }

                out.write(endData);
                // Reading the input stream sends the request and waits for the response, whose
                // whole body becomes the result.
                result = MCLibIOUtil.convertStreamToString(urlConn.getInputStream());
                MCLogUtil.i("test", "jsonStr==" + result);
            } catch (Exception e) {
                MCLogUtil.e(TAG, e.toString());
                // Any failure, such as a malformed URL, a timeout or an I/O error, replaces the
                // result with the failure message instead of throwing.
                result = VPErrorCodeConstant.UPLOAD_FAIL_MSG;
            } finally {
                // Disconnect and close run on both success and failure; any error they raise is
                // only printed.
                try {
                    if (urlConn != null)
                        urlConn.disconnect();
                    if (out != null)
                        out.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Image-loading options used during upload: no memory or disk caching, EXIF orientation
     * honoured, and downsampling by an integer sample size.
     */
    public static DisplayImageOptions getUploadOptions() {

        return new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }
}
