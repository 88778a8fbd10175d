/*
 * Singleton that runs HTTP downloads on a two-thread pool and tracks each active request in a map
 * keyed by its DownloadTask. download registers a request and queues fetch, which streams the body
 * into a temporary file and renames it when done. Every event goes through post, which moves to
 * the main thread and drops events for cancelled requests. cancel marks the request so the copy
 * loop stops and no later callbacks run; a terminal event removes the request from the map.
 */
package com.iflytek.commonbizhelper.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.commonbizhelper.download.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 下载：后台线程写入 fileDir/fileName（先写临时文件，完成后改名），回调在主线程；取消后不再回调
 */
public class DownloadManager {
    // 失败码：1 网络或读写错误，2 服务端应答不是 200
    public static final int ERROR_IO = 1;
    public static final int ERROR_HTTP = 2;

    private static DownloadManager instance;

    /**
     * Two threads, so at most two downloads transfer at once; later ones wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so callbacks run on the main thread whatever thread called
     * download.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own monitor; maps each task object to its latest request. DownloadTask
     * doesn't override equals, so keys match by identity.
     */
    private final HashMap<DownloadTask, DownloadRequest> running = new HashMap<DownloadTask, DownloadRequest>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(Context context, final DownloadTask task, final DownloadCallback callback, Object extra) {
        final DownloadRequest request = new DownloadRequest(task, extra);
        synchronized (running) {
            // Starting the same task object again cancels its earlier request, whose queued events
            // are then dropped.
            cancel(task);
            running.put(task, request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(request, callback);
            }
        });
    }

    public void cancel(DownloadTask task) {
        synchronized (running) {
            DownloadRequest request = running.remove(task);
            if (request != null) {
                // The flag stops the copy loop and silences any events still queued for this
                // request.
                request.cancelled = true;
            }
        }
    }

    public void cancelAll() {
        synchronized (running) {
            // Copies the keys because cancel removes entries during the loop; the nested
            // synchronized in cancel re-enters the monitor already held.
            for (DownloadTask task : new ArrayList<DownloadTask>(running.keySet())) {
                cancel(task);
            }
        }
    }

    private void fetch(DownloadRequest request, DownloadCallback callback) {
        DownloadTask task = request.task;
        DownloadResult result = new DownloadResult();
        result.filePath = task.getFilePath();
        File target = new File(result.filePath);
        // Data goes to path + ".tmp", e.g. a.jpg is written as a.jpg.tmp, so the final file
        // appears only once complete.
        File temp = new File(result.filePath + ".tmp");
        // Started is posted before connecting, so it arrives even if the connection then fails.
        post(request, callback, 0, 0, result);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            // Timeouts are in milliseconds: 15 s to connect, 30 s for each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            result.httpCode = conn.getResponseCode();
            // Any status other than 200 fails with ERROR_HTTP and writes no file.
            if (result.httpCode != 200) {
                post(request, callback, 3, ERROR_HTTP, result);
                return;
            }
            // getContentLength gives -1 when the length is unknown.
            result.totalBytes = conn.getContentLength();
            // The temp file sits beside the target, so creating the target's parent covers both.
            target.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int n;
                long percent = -1;
                // The flag is checked before each read, so a cancel takes effect within one 8 KB
                // buffer.
                while (!request.cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    result.bytes += n;
                    // 总数已知时每个百分点报一次进度
                    if (result.totalBytes <= 0 || result.bytes * 100 / result.totalBytes != percent) {
                        // Example: with a 100000-byte total, the first read of 8192 gives 8%,
                        // which differs from -1, so progress is posted; with an unknown total
                        // every read posts.
                        percent = result.totalBytes <= 0 ? -1 : result.bytes * 100 / result.totalBytes;
                        post(request, callback, 1, 0, result);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A cancel during the copy, or a failed rename, deletes the partial file; post drops
            // the failure event of a cancelled request.
            if (request.cancelled || !temp.renameTo(target)) {
                temp.delete();
                post(request, callback, 3, ERROR_IO, result);
                return;
            }
            post(request, callback, 2, 0, result);
        } catch (Exception e) {
            // Network or disk errors remove the temp file and report ERROR_IO.
            temp.delete();
            post(request, callback, 3, ERROR_IO, result);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * what: 0 开始，1 进度，2 成功，3 失败（code 为失败码）；进度取当时的字节数
     */
    private void post(final DownloadRequest request, final DownloadCallback callback, final int what, final int code,
                      final DownloadResult result) {
        // bytes is copied now because the worker keeps adding to result.bytes; totalBytes is
        // already final before the first progress event.
        final long bytes = result.bytes;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a cancel issued before the event
                // runs silences it.
                if (request.cancelled || callback == null) {
                    return;
                }
                if (what == 0) {
                    callback.onDownloadStarted(request, result);
                } else if (what == 1) {
                    callback.onDownloadProgress(request, bytes, result.totalBytes, result);
                } else {
                    synchronized (running) {
                        // Removes the entry only if it still belongs to this request, so a newer
                        // download of the same task keeps its entry.
                        if (running.get(request.task) == request) {
                            running.remove(request.task);
                        }
                    }
                    if (what == 2) {
                        callback.onDownloadSuccess(request, result);
                    } else {
                        callback.onDownloadFailed(request, code, result);
                    }
                }
            }
        });
    }
}
