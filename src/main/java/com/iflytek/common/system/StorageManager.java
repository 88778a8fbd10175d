/*
 * Provides subdirectories of the app cache directory, creating them on demand, and builds the
 * audio cache path from one of them.
 */
package com.iflytek.common.system;

import android.content.Context;

import java.io.File;

/**
 * 应用存储目录
 */
public class StorageManager {
    private static StorageManager instance;
    private static Context appContext;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    /**
     * 缓存目录下的子目录，不存在时创建
     */
    public static File getDirectory(Context context, String name) {
        // Remembers the application context so getAudioCacheDir can reuse it after any
        // getDirectory call.
        appContext = context.getApplicationContext();
        File dir = new File(appContext.getCacheDir(), name);
        // The result of mkdirs is ignored; it is false when the directory already exists, and the
        // File is returned either way.
        dir.mkdirs();
        return dir;
    }

    /**
     * 音频缓存目录，以分隔符结尾
     */
    public String getAudioCacheDir() {
        Context context = appContext != null ? appContext : com.iflytek.uvoice.UVoiceApplication.getInstance();
        // The trailing separator lets callers append a file name directly, e.g. "<cache>/audio/" +
        // name.
        return getDirectory(context, "audio").getAbsolutePath() + File.separator;
    }
}
