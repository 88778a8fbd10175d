/*
 * Turns a list of text segments into one audio file on a worker thread. start launches synthesize,
 * which writes each segment to its own wav, either through TtsEngine or by POSTing to the server
 * URL looked up for the speaker. It then joins the pieces and transcodes the result to 16k mono
 * pcm. Every outcome reaches the listener through post, which moves to the main looper and drops
 * everything once stop has set the shared stopped flag. The first failure ends the run with a
 * single STATUS_FAILED.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.system.NetworkUtil;
import com.iflytek.common.system.StorageManager;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.tts.TtsEngine;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 逐段合成文本（本地引擎或在线合成服务），再拼接为一个音频文件并转为 16k 单声道 pcm。
 * 在后台线程工作，回调在主线程。完成时 onSynthPrepared(拼接后的 wav 路径, 其 pcm 路径)。
 */
public class Synthesizer {
    // 状态：1 合成中，2 合成失败
    public static final int STATUS_SYNTHESIZING = 1;
    public static final int STATUS_FAILED = 2;

    public interface SynthesizerListener {
        void onSynthPrepared(String title, String subtitle);

        void onSynthStatus(int status);

        void onSynthProgress(int progress);
    }

    private final Context context;
    private final SynthInfo synthInfo;
    private final ArrayList<AudioSegment> segments;
    private final boolean local;
    private final SynthesizerListener listener;
    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because stop writes it on the caller's thread while the worker and the main-thread
     * runnables read it.
     */
    private volatile boolean stopped;
    private Thread worker;

    public Synthesizer(Context context, SynthInfo synthInfo, ArrayList<AudioSegment> segments, boolean local, SynthesizerListener listener) {
        this.context = context;
        this.synthInfo = synthInfo;
        this.segments = segments;
        this.local = local;
        this.listener = listener;
    }

    public void start() {
        // Clears the flag so callbacks flow again, and each call creates a fresh worker thread.
        stopped = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                synthesize();
            }
        }, "synthesizer");
        worker.start();
    }

    /**
     * 停止后不再回调
     */
    public void stop() {
        stopped = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    private void synthesize() {
        // Reported before any checks, so a run that fails early still sends STATUS_SYNTHESIZING
        // first.
        post(STATUS_SYNTHESIZING, -1, null, null);
        // speakerNo is null when synthInfo has no speaker, and it is passed on unchanged to the
        // server lookup and the request body.
        String speakerNo = synthInfo.speaker != null ? synthInfo.speaker.speaker_no : null;
        String serverUrl = null;
        if (!local) {
            App_cfg_synth_serverResult servers = ResultCache.getAppSynthServer();
            serverUrl = servers != null ? servers.getServer(speakerNo) : null;
        }
        // Fails at once when there is nothing to synthesize, or, for online mode, when no server
        // URL was found or the network is down.
        if (segments == null || segments.isEmpty()
                || (!local && (serverUrl == null || !NetworkUtil.isNetworkAvailable(context)))) {
            post(STATUS_FAILED, -1, null, null);
            return;
        }
        // The nanoTime suffix keeps the files of separate runs apart. Segment i goes to
        // base_i.wav, and the joined output goes to base.wav and base.pcm.
        String base = StorageManager.getInstance().getAudioCacheDir() + "synth_" + System.nanoTime();
        ArrayList<String> paths = new ArrayList<String>();
        // The loop also ends when stopped is set. The check after the loop then returns without
        // any callback.
        for (int i = 0; i < segments.size() && !stopped; i++) {
            AudioSegment segment = segments.get(i);
            String path = base + "_" + i + ".wav";
            boolean done = local ? TtsEngine.synthesize(segment.text, path) == 0 : fetch(serverUrl, segment.text, speakerNo, path);
            // A zero-length file counts as failure even when the engine or fetch reported success.
            // File.length is also 0 for a file that does not exist.
            if (!done || new File(path).length() == 0) {
                post(STATUS_FAILED, -1, null, null);
                return;
            }
            // Writes the path into the caller's AudioSegment objects, so the list passed to the
            // constructor is changed.
            segment.audioPath = path;
            paths.add(path);
            // Segment progress fills 0 to 90. With 4 segments the values are 22, 45, 67 and 90
            // under integer division. Completion arrives as onSynthPrepared, not as a progress of
            // 100.
            post(0, (i + 1) * 90 / segments.size(), null, null);
        }
        if (stopped) {
            return;
        }
        String wav = base + ".wav";
        String pcm = base + ".pcm";
        AudioSynthHelper.concatAudio(paths, wav);
        AudioSynthHelper.transcodeToPcm(wav, pcm, "16k", 1);
        // Success is judged only by both output files being non-empty, because the join and
        // transcode calls return nothing here.
        if (new File(wav).length() == 0 || new File(pcm).length() == 0) {
            post(STATUS_FAILED, -1, null, null);
            return;
        }
        // Status 0 with progress -1 selects the onSynthPrepared branch in post.
        post(0, -1, wav, pcm);
    }

    /**
     * 在线合成：POST {"text","speaker_no"}，应答为音频数据
     */
    private boolean fetch(String serverUrl, String text, String speakerNo, String path) {
        HttpURLConnection conn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("text", text);
            body.put("speaker_no", speakerNo);
            conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toJSONString().getBytes("UTF-8"));
            out.close();
            // On any other status the body is not read, and the segment fails.
            if (conn.getResponseCode() != 200) {
                return false;
            }
            InputStream in = conn.getInputStream();
            FileOutputStream file = new FileOutputStream(path);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    file.write(buf, 0, n);
                }
            } finally {
                // Runs even when the copy throws, so both streams are closed before the exception
                // turns into false.
                file.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 回到主线程回调：status > 0 为状态，progress >= 0 为进度，否则为完成
     */
    private void post(final int status, final int progress, final String title, final String subtitle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // stopped is checked when the runnable runs, not when it was posted, so callbacks
                // already queued before stop are dropped as well.
                if (stopped || listener == null) {
                    return;
                }
                if (status > 0) {
                    listener.onSynthStatus(status);
                } else if (progress >= 0) {
                    listener.onSynthProgress(progress);
                } else {
                    listener.onSynthPrepared(title, subtitle);
                }
            }
        });
    }
}
