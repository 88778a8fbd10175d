/*
 * Lazily created singleton that holds the app context, the debug flag and the version, all set by
 * init.
 */
package com.iflytek.domain.core;

import android.content.Context;

/**
 * 应用运行环境：上下文、调试开关与版本号
 */
public class AppEnvironment {
    private static AppEnvironment instance;
    private Context context;
    private boolean debug;
    private String version;

    public static synchronized AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    public void init(Context context, boolean debug, String version) {
        // Keeps the application context, not the caller's, so an activity passed in is not held on
        // to.
        this.context = context.getApplicationContext();
        this.debug = debug;
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
