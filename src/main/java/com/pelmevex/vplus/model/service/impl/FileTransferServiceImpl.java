/*
 * Implements file transfer by handing downloads and in-memory fetches to VPHttpClientUtil with the
 * stored context, and by copying local files itself with byte streams.
 */
package com.pelmevex.vplus.model.service.impl;

import android.content.Context;

import com.pelmevex.vplus.model.service.FileTransferService;
import com.pelmevex.vplus.model.utils.VPHttpClientUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileTransferServiceImpl implements FileTransferService {

    private Context context;

    public FileTransferServiceImpl(Context context) {
        super();
        // Stored as given, not converted to the application context as BaseServiceImpl does.
        this.context = context;
    }

    @Override
    public void downloadFile(String url, File file) {
        VPHttpClientUtil.downloadFile(url, file, context);
    }

    @Override
    public void copyFile(String oldFilePath, String newFilePath) {
        // 源文件不存在或为空时不拷贝
        File oldFile = new File(oldFilePath);
        if (!oldFile.exists() || oldFile.length() <= 0) {
            return;
        }
        File newFile = new File(newFilePath);
        // Any existing destination is removed first, so the copy replaces it rather than appending
        // to it.
        if (newFile.exists())
            newFile.delete();
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            try {
                newFile.createNewFile();
                inputStream = new FileInputStream(oldFile);
                outputStream = new FileOutputStream(newFile);
                // Copies in 512-byte chunks and flushes after each write; a 1300-byte file takes
                // three reads of 512, 512 and 276 bytes.
                byte[] buffer = new byte[512];
                int len = 0;
                // 拷贝内容
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                }
            } catch (Exception e) {
                // Failures are only printed; the method still returns normally, and a partly
                // written destination may remain.
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            // Catches exceptions thrown by close() in the inner finally block.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getImageStream(String url) {
        return VPHttpClientUtil.getFileInByte(url, context);
    }

}
