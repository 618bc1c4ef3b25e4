package com.pelmevex.vplus.model.service;

import java.io.File;

/**
 * 文件传输接口
 * 
 */
public interface FileTransferService {
    /**
     * 获取签名图片流
     * 
     * @param url
     *            图片下载地址
     */
    public byte[] getImageStream(String url);

    /**
     * 下载文件
     * 
     * @param url
     *            下载地址
     * @param tempFile
     *            保存的文件
     */
    void downloadFile(String url, File tempFile);

    /**
     * 
     * 文件的拷贝
     * 
     * @param soucrcepath
     *            要存放的文件的路径
     * @param targetpath
     *            文件拷贝的目标的存放的路径
     */
    void copyFile(String soucrcepath, String targetpath);
}
