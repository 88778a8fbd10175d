/*
 * Funnels event reporting into FlowerCollector.onEvent. Every overload ends, directly or through
 * another overload, in exactly one such call with the given context and event id. The overloads
 * differ only in the parameter map they build: the no-parameter variants send an empty map, the
 * end variant adds a begin key, and the failure variant fills status, kind and msg.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;

/**
 * 统计事件上报
 */
public class SunflowerHelper {

    public static void onEvent(Context context, String eventId) {
        // Sends an empty map rather than null when the caller gives no parameters.
        onEvent(context, eventId, new HashMap<String, String>());
    }

    /**
     * params is passed straight through, so a null map reaches FlowerCollector as is.
     */
    public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
        FlowerCollector.onEvent(context, eventId, params);
    }

    public static void recordEvent(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    /**
     * 结束事件，beginId为对应的开始事件
     */
    public static void recordEvent(Context context, String eventId, String beginId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("begin", beginId);
        onEvent(context, eventId, params);
    }

    /**
     * 失败事件：status 服务端状态，kind "1"服务端拒绝 "2"网络错误
     */
    public static void recordEvent(Context context, String eventId, String status, String kind, String message) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", status);
        params.put("kind", kind);
        params.put("msg", message);
        onEvent(context, eventId, params);
    }

    public static void recordClickEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void recordClickEvent(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    /**
     * Identical to logEvent with params. Nothing marks the event as a begin apart from the id and
     * map the caller chooses.
     */
    public static void logEventBegin(Context context, String eventId, HashMap<String, String> params) {
        onEvent(context, eventId, params);
    }

    /**
     * Links to its begin event only through the begin key holding beginId.
     */
    public static void logEventEnd(Context context, String eventId, String beginId) {
        recordEvent(context, eventId, beginId);
    }

    public static void logFailEvent(Context context, String eventId, String status, String kind, String message) {
        recordEvent(context, eventId, status, kind, message);
    }
}
