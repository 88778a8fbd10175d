/*
 * Handle for one download that is passed to every callback; cancelled is volatile because the
 * caller, the worker thread and the main thread all read or write it.
 */
package com.iflytek.commonbizhelper.download;

import com.iflytek.commonbizhelper.download.task.DownloadTask;

/**
 * 一次下载：任务、调用方附带的对象，以及是否已取消
 */
public class DownloadRequest {
    public final DownloadTask task;
    public final Object extra;
    volatile boolean cancelled;

    DownloadRequest(DownloadTask task, Object extra) {
        this.task = task;
        this.extra = extra;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
