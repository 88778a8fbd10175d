/*
 * Downloads splash images into a cache subdirectory, naming each file by a hash of its URL and
 * skipping URLs whose file already exists; init must be called first, or preload does nothing.
 */
package com.iflytek.commonbizhelper.splash;

import android.content.Context;

import com.iflytek.common.system.StorageManager;
import com.iflytek.commonbizhelper.download.DownloadCallback;
import com.iflytek.commonbizhelper.download.DownloadManager;
import com.iflytek.commonbizhelper.download.task.DownloadTask;

import java.io.File;

/**
 * 预先下载服务端配置的闪屏图片
 */
public class SplashPicLoader {
    private static Context context;
    private static File dir;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        dir = StorageManager.getDirectory(ctx, "splash");
    }

    /**
     * 通过DownloadManager下载到闪屏目录，已下载过的不再下载；callback可为null
     */
    public static void preload(String url, DownloadCallback callback) {
        if (dir == null || url == null) {
            return;
        }
        // The file name is the hex form of url.hashCode(), e.g. a hash of 255 gives "ff", so a
        // given URL always maps to the same file.
        String name = Integer.toHexString(url.hashCode());
        // Only a finished file counts; a partial download has a .tmp name and does not block a
        // retry.
        if (!new File(dir, name).exists()) {
            DownloadManager.getInstance().download(context, new DownloadTask(name, url, name, dir.getPath()), callback, null);
        }
    }
}
