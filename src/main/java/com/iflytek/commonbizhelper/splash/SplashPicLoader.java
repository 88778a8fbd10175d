package com.iflytek.commonbizhelper.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.system.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 预先下载服务端配置的闪屏图片
 */
public class SplashPicLoader {
    private static File dir;

    public interface Listener {
        void onLoaded(String url, File file);
    }

    public static void init(Context context) {
        dir = StorageManager.getDirectory(context, "splash");
    }

    /**
     * 子线程下载，已下载过的不再下载；完成后在主线程回调，失败时file为null
     */
    public static void preload(final String url, final Listener listener) {
        if (dir == null || url == null) {
            return;
        }
        final File file = new File(dir, Integer.toHexString(url.hashCode()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = file.exists() || download(url, file);
                final File result = ok ? file : null;
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded(url, result);
                        }
                    });
                }
            }
        }).start();
    }

    private static boolean download(String url, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            out.close();
            in.close();
            return tmp.renameTo(file);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
    }
}
