/*
 * Sends one JSON POST on a shared cached thread pool and hands the parsed result to the callback
 * on the main thread. Callers choose the interface name and result class, add parameters with
 * addParam, then call send. Failures still reach the callback with an empty result object and an
 * error code of 1 or 2, and cancel only stops delivery, not the request.
 */
package com.iflytek.network.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.http.HttpConfig;
import com.iflytek.http.log.LogConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求基类：参数以JSON提交到 AppConfig.baseUrl + 接口名，返回的JSON解析为结果类，在主线程回调
 */
public class BaseRequest<T extends BaseResult> {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String apiName;
    private final Class<T> resultClass;
    private final JSONObject params = new JSONObject();
    /**
     * volatile, so a cancel made on another thread is seen by the main-thread delivery.
     */
    private volatile RequestCallback callback;

    public BaseRequest(String apiName, Class<T> resultClass, RequestCallback callback) {
        this.apiName = apiName;
        this.resultClass = resultClass;
        this.callback = callback;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void send(Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                int error = 0;
                try {
                    result = JSON.parseObject(post(), resultClass);
                } catch (SocketTimeoutException e) {
                    result = null;
                    error = 2;
                } catch (Exception e) {
                    result = null;
                    error = 1;
                }
                deliver(result, error);
            }
        });
    }

    private void deliver(T parsed, final int error) {
        T result = parsed;
        // An empty body parses to null with code 0, and any failure leaves null. Either way
        // callers get a blank instance whose status is null, so requestSuccess is false.
        if (result == null) {
            try {
                result = resultClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final T response = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a cancel between the check and the call cannot null
                // it halfway.
                RequestCallback cb = callback;
                if (cb != null) {
                    cb.onResponse(response, error);
                }
            }
        });
    }

    private String post() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.baseUrl + apiName).openConnection();
        conn.setConnectTimeout(HttpConfig.TIMEOUT_MILLIS);
        conn.setReadTimeout(HttpConfig.TIMEOUT_MILLIS);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        byte[] body = params.toJSONString().getBytes("UTF-8");
        LogConfig.log("request " + apiName + " " + params.toJSONString());
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        String answer = buf.toString("UTF-8");
        LogConfig.log("response " + apiName + " " + answer);
        // Each answer overwrites the file for this interface name once HttpConfig has a cache
        // folder.
        HttpConfig.store(apiName, answer);
        return answer;
    }

    /**
     * 取消后不再回调
     */
    public void cancel() {
        // The worker still finishes and the answer is still stored, and only the main-thread
        // callback is skipped.
        callback = null;
    }
}
