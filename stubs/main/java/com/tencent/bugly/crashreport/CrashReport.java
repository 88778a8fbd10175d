/*
 * Stand-in for the crash report SDK: it keeps what it is given (app id, strategy, user id).
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;
    public static UserStrategy strategy;
    public static String userId;

    public static class UserStrategy {
        public String channel;
        public String version;
        public String packageName;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            this.channel = channel;
        }

        public void setAppVersion(String version) {
            this.version = version;
        }

        public void setAppPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * Keeps the id and strategy only. Unlike Bugly, it installs no crash handler, and the context
     * and debug flag are ignored.
     */
    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
