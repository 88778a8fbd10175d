/*
 * Singleton that decodes a Bitmap synchronously and returns null on any failure. The URI scheme
 * picks the source: res for a resource id, http or https for a network stream, anything else for a
 * file path. init must run before res URIs can be loaded, and network loads block the calling
 * thread.
 */
package com.iflytek.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载：res:///资源id、本地文件与http(s)图片解码为Bitmap
 */
public class ImageManager {
    private static ImageManager instance;
    private Context context;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 同步加载，失败时返回null；网络图片须在子线程调用
     */
    public Bitmap loadBitmap(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        try {
            Uri u = Uri.parse(uri);
            String scheme = u.getScheme();
            if ("res".equals(scheme)) {
                return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(u.getLastPathSegment()));
            }
            if ("http".equals(scheme) || "https".equals(scheme)) {
                // Opens the original string rather than the parsed Uri; the stream is closed in
                // finally even when decoding fails.
                InputStream in = new URL(uri).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(u.getPath());
        } catch (Exception e) {
            return null;
        }
    }
}
