/*
 * Runnable that captures a key, an object, a lifetime and the target DiskCache, then makes a
 * single DiskCache.put call when run.
 */
package com.iflytek.uvoice.helper;

import java.io.Serializable;

/**
 * 在线程池中把对象写入磁盘缓存
 */
public class CacheWriteTask implements Runnable {
    private final String key;
    private final Serializable obj;
    /**
     * Seconds the entry stays valid, where a negative value stores a permanent entry.
     */
    private final int timeoutSecond;
    private final DiskCache diskCache;

    public CacheWriteTask(String key, Serializable obj, int timeoutSecond, DiskCache diskCache) {
        this.key = key;
        this.obj = obj;
        this.timeoutSecond = timeoutSecond;
        this.diskCache = diskCache;
    }

    @Override
    public void run() {
        diskCache.put(key, obj, timeoutSecond);
    }
}
