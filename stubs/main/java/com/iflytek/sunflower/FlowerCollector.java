/*
 * Stand-in for the analytics SDK: it records what it is given (settings, events, bound users)
 * in memory, in order.
 */
package com.iflytek.sunflower;

import android.content.Context;

import com.iflytek.sunflower.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowerCollector {

    public enum UserState {
        Login, Logout, Register
    }

    private static final List<String> records = new ArrayList<String>();

    public static synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    private static synchronized void record(String line) {
        records.add(line);
    }

    public static void setChannel(String channel) {
        record("channel " + channel);
    }

    public static void setSessionContinueMillis(long millis) {
        record("session " + millis);
    }

    public static void setCaptureUncaughtException(boolean capture) {
        record("capture " + capture);
    }

    public static void openPageMode(boolean on) {
        record("pagemode " + on);
    }

    /**
     * Only a line is recorded: the listener is never called and no configuration is fetched.
     */
    public static void updateOnlineConfig(Context context, Object listener) {
        record("onlineconfig");
    }

    public static void setAutoLocation(boolean on) {
        record("autolocation " + on);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("event " + eventId + " " + params);
    }

    public static void bindUser(Context context, UserState state, UserEntity user) {
        record("user " + state + " " + user.uId + " " + user.uNumber + " " + user.uName);
    }

    /**
     * Nothing is uploaded anywhere, and the records are never cleared.
     */
    public static void flush(Context context) {
        record("flush");
    }
}
