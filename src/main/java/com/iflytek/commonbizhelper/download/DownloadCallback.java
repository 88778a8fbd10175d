/*
 * Callbacks for one download: started first, progress any number of times, then one of success or
 * failed; none arrive after the request is cancelled.
 */
package com.iflytek.commonbizhelper.download;

/**
 * 下载回调，均在主线程
 */
public interface DownloadCallback {
    void onDownloadStarted(DownloadRequest request, DownloadResult result);

    void onDownloadProgress(DownloadRequest request, long bytes, long totalBytes, DownloadResult result);

    void onDownloadSuccess(DownloadRequest request, DownloadResult result);

    void onDownloadFailed(DownloadRequest request, int errorCode, DownloadResult result);
}
