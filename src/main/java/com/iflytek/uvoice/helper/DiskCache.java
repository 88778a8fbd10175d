/*
 * File-per-key cache in a named folder from StorageManager: each key is URL-encoded into a file
 * name, and each file holds an expiry time followed by a Java-serialized object. put writes to a
 * temporary file and renames it onto the key's name, so a partly written entry never sits under
 * that name. getAsObject checks the expiry before deserializing and deletes stale entries.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.common.system.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

/**
 * 磁盘缓存：每个键一个文件，先写到期时间（毫秒，-1 永久）再写序列化的对象
 */
public class DiskCache {
    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /**
     * 应用缓存目录下名为name的文件夹
     */
    public static DiskCache get(Context context, String name) {
        return new DiskCache(StorageManager.getDirectory(context, name));
    }

    private File file(String key) {
        try {
            // Encoding stops keys such as a/b from creating subfolders, since a/b becomes a%2Fb.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @param timeoutSecond 有效秒数，-1 永久
     */
    public void put(String key, Serializable obj, int timeoutSecond) {
        File target = file(key);
        // The thread id in the temporary name stops two threads writing the same key from sharing
        // one temporary file.
        File tmp = new File(dir, target.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
            try {
                // Example: timeoutSecond 60 stores now plus 60000 ms, and any negative value
                // stores -1. The 1000L keeps large second counts from overflowing int.
                out.writeLong(timeoutSecond < 0 ? -1 : System.currentTimeMillis() + timeoutSecond * 1000L);
                out.writeObject(obj);
            } finally {
                out.close();
            }
            // If the rename fails, the entry keeps its earlier content or stays absent.
            if (!tmp.renameTo(target)) {
                tmp.delete();
            }
        } catch (Exception e) {
            tmp.delete();
            e.printStackTrace();
        }
    }

    /**
     * 未缓存、已过期（同时删除）或读取失败时返回null
     */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                long expiry = in.readLong();
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    f.delete();
                    return null;
                }
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }
}
