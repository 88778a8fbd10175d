/*
 * Mutable result that the worker thread fills in during a download and hands to each callback.
 */
package com.iflytek.commonbizhelper.download;

/**
 * 下载结果：保存路径、已下载与总字节数（总数未知时为 -1）、HTTP 应答码
 */
public class DownloadResult {
    public String filePath;
    public long bytes;
    public long totalBytes = -1;
    public int httpCode;
}
