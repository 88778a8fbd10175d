/*
 * Holds the shared request timeout and an optional folder where BaseRequest writes each
 * interface's latest raw answer, one file per interface name, overwritten each time.
 */
package com.iflytek.http;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 请求层配置：超时与应答缓存目录（每个接口保存最近一次应答）
 */
public class HttpConfig {
    public static final int TIMEOUT_MILLIS = 15000;
    private static File cacheDir;

    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    public static void store(String apiName, String answer) {
        if (cacheDir == null) {
            // Until setCacheDir is called, answers are not stored.
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(cacheDir, apiName));
            out.write(answer.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
