/*
 * Runs one dubbing job in three stages: split the speaking text into segments, synthesize them
 * with a Synthesizer, then prepare the background music as a PCM file. The music comes from a
 * cached PCM, a conversion of an already downloaded file, or a fresh download followed by
 * conversion. Progress goes to one SynthesisListener on a 0–100 scale: synthesis fills
 * 0..progressStart, download fills progressStart..progressEnd, and conversion is simulated from
 * progressEnd up to 99 until ffmpeg returns. release() sets the cancelled flag that each stage
 * checks, stops synthesis and download, and drops pending ticks.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.commonbizhelper.download.DownloadCallback;
import com.iflytek.commonbizhelper.download.DownloadManager;
import com.iflytek.commonbizhelper.download.DownloadRequest;
import com.iflytek.commonbizhelper.download.DownloadResult;
import com.iflytek.commonbizhelper.download.task.DownloadTask;
import com.iflytek.common.util.FileNameUtil;
import com.iflytek.common.util.FileUtil;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.common.system.NetworkUtil;
import com.iflytek.common.system.StorageManager;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.ffmpeg.FFMPEGCoder;
import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.uvoice.http.request.TextSegmentRequest;
import com.iflytek.uvoice.http.result.TextSegmentResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 配音合成帮助类
 * 本地合成音频
 * 在线合成音频
 * 下载背景音乐
 * 对合成或下载的音频文件进行转码
 *
 */
public class AudioSynthHelper implements DownloadCallback, Synthesizer.SynthesizerListener {

    private Context context;
    private SynthInfo synthInfo;
    private BgMusic bgMusic;
    /**
     * The one live background-music download; cancelDownload cancels it and sets it to null before
     * another starts.
     */
    private DownloadTask downloadTask;

    /**
     * Created only when the segmentation response arrives, so it stays null until then.
     */
    private Synthesizer synthesizer;

    private String fileTitle;
    private String fileSubtitle;
    /**
     * Set in prepareAudio only when background music exists; otherwise it reaches onComplete as
     * whatever it already holds, null if never set.
     */
    private String filePath;//音频文件地址
    /**
     * The PCM target path, built by appending the music file's name to the audio cache directory.
     */
    private String outputPath; //转码输出地址
    private SynthesisListener listener;
    /**
     * Counts simulated conversion ticks and is added to progressEnd on each tick.
     */
    private int progressCount;
    /**
     * Volatile because it is set by release() and read inside network, download and Runnable
     * callbacks.
     */
    private volatile boolean cancelled; // 状态标记

    /**
     * Message 0 reports one simulated step and posts itself again one second later, so the steps
     * repeat until removeMessages(0) or release() clears them.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                // 转码进度模拟更新
                if(listener!=null) {
                    // With progressEnd 70, the first tick reports 71, and from the 29th tick on
                    // the value stays capped at 99.
                    int progress = progressEnd + ++progressCount;
                    if (progress >= 99) {
                        progress = 99;
                    }
                    listener.onProgress(progress);
                }
                // The next tick is queued even when there is no listener.
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public interface SynthesisListener {
        // 合成进度
        void onProgress(int progress);

        // 合成状态
        void onStateChanged(int state);

        // 合成完成
        void onComplete(String fileTitle, String fileSubtitle, String filePath, String outputPath);
    }

    /**
     * Static, so every instance shares it and the latest startSynthesis call decides its value.
     */
    public static int progressStart = 50;
    /**
     * Marks where the download share ends and the simulated conversion share begins.
     */
    public static int progressEnd = 70;

    public AudioSynthHelper(Context context, SynthInfo synthInfo, BgMusic bgMusic, SynthesisListener listener) {
        this.context = context;
        this.synthInfo = synthInfo;
        this.bgMusic = bgMusic;
        this.listener = listener;
    }

    /**
     * 开始合成
     *
     * @param forceLocal 是否强制本地合成
     */
    public void startSynthesis(final boolean forceLocal) {
        // With no background music, synthesis alone spans the whole bar, so progressStart becomes
        // 100.
        if (isNoBgMusic()) {
            progressStart = 100;
        } else {
            progressStart = 50;
        }
        // 断句
        TextSegmentRequest segmentRequest = new TextSegmentRequest(new RequestCallback() {
            @Override
            public void onResponse(ResponseData response, int rspNo) {
                if (cancelled) return;
                ArrayList<AudioSegment> segments = null;
                // Response codes 1 and 2 skip the server result and split the text locally; any
                // other code casts the response to TextSegmentResult.
                if (rspNo == 1 || rspNo == 2) {
                    segments = SegmentParser.fromText(synthInfo.speaking_text);
                } else {
                    TextSegmentResult result = (TextSegmentResult) response;
                    // An empty server result also falls back to local splitting.
                    if (result.size() != 0) {
                        segments = SegmentParser.fromSegments(result.segments);
                    } else {
                        segments = SegmentParser.fromText(synthInfo.speaking_text);
                    }
                }
                // The local engine is used when engineType is "local" or the caller forces it.
                synthesizer = new Synthesizer(AudioSynthHelper.this.context, AudioSynthHelper.this.synthInfo, segments,
                        "local".equals(synthInfo.engineType) || forceLocal, AudioSynthHelper.this);
                synthesizer.start();
            }
        }, synthInfo.speaking_text);
        segmentRequest.send(context);
    }

    @Override
    public void onSynthPrepared(String title, String subtitle) {
        // Title and subtitle are kept so that a later onComplete can return them.
        this.fileTitle = title;
        this.fileSubtitle = subtitle;
        if (listener != null) {
            listener.onProgress(progressStart);
        }
        prepareAudio();
    }

    @Override
    public void onSynthStatus(int status) {
        if (listener != null) {
            // Synthesizer status 2 is passed to the listener as state 3, and any other status as
            // state 2.
            int state = 2;
            if (status == 2) {
                state = 3;
            }
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onSynthProgress(int progress) {
        if (listener != null) {
            // Scales 0..100 into 0..progressStart; for example, 40 with progressStart 50 reports
            // 20.
            listener.onProgress(progressStart * progress / 100);
        }
    }

    /**
     * 下载背景音乐
     */
    private void downloadBgMusic() {
        if (cancelled) return;
        // With no network the listener gets state 3 and no download is started.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onStateChanged(3);
            }
            return;
        }
        if (bgMusic != null) {
            if (StringUtils.isNotEmpty(bgMusic.audio_url)) {
                cancelDownload();
                downloadTask = new DownloadTask(bgMusic.music_id, bgMusic.audio_url, bgMusic.getFileName(), bgMusic.getFileDir());
                // This object is the callback, so the result arrives in onDownloadProgress,
                // onDownloadSuccess or onDownloadFailed.
                DownloadManager.getInstance().download(context, downloadTask, this, null);
            }
        }
    }

    private void cancelDownload() {
        if (downloadTask != null) {
            DownloadManager.getInstance().cancel(downloadTask);
            downloadTask = null;
        }
    }

    /**
     * 准备背景音乐音频，必要时下载并转码
     */
    private void prepareAudio() {
        if (cancelled) return;
        if (!isNoBgMusic()) {
            filePath = bgMusic.getFilePath();
            outputPath = StorageManager.getInstance().getAudioCacheDir() + FileNameUtil.getName(filePath);
            // When both the source and its PCM already exist, the job completes at once with no
            // conversion.
            if (FileUtil.exists(outputPath) && FileUtil.exists(filePath)) { // 目标.pcm文件已经存在
                if (listener != null) {
                    listener.onProgress(100);
                    listener.onComplete(fileTitle, fileSubtitle, filePath, outputPath);
                }
            } else {
                File file = new File(filePath);
                // A file larger than 5 × 1024 = 5120 bytes counts as a finished download and is
                // converted; a smaller file is deleted and fetched again.
                if (file.exists() && file.length() > 5 * 1024) {
                    convertInBackground();
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadBgMusic();
                }
            }
        } else {
            // With no music the job completes right after synthesis is prepared.
            if (listener != null) {
                listener.onProgress(100);
                listener.onComplete(fileTitle, fileSubtitle, filePath, outputPath);
            }
        }
    }

    /**
     * 是否没有配背景音乐
     */
    private boolean isNoBgMusic() {
        return bgMusic == null || StringUtils.isEmpty(bgMusic.audio_url);
    }

    private void convertInBackground() {
        if (cancelled) return;
        if (listener != null) {
            listener.onProgress(progressEnd);
        }
        // Inside the Runnable, the tick messages start, transcoding runs, the ticks stop, and only
        // then does the job complete.
        ResultCache.execute(new Runnable() {

            @Override
            public void run() {
                // 开启进度模拟
                progressHandler.sendEmptyMessage(0);

                // 转码
                transcodeToPcm(filePath, outputPath, "16k", 1); // 转为单声道 16000 采样率

                // 完成
                progressHandler.removeMessages(0);
                // Checking cancelled after transcoding means a release() during conversion
                // suppresses onComplete.
                if (listener != null && !cancelled) {
                    listener.onProgress(100);
                    listener.onComplete(fileTitle, fileSubtitle, filePath, outputPath);
                }
            }
        });
    }

    /**
     * 转码为pcm
     *
     * @param source           原文件
     * @param sampleRate       8k 16k
     * @param singleOrDoubleCh 1 2
     */
    public static void transcodeToPcm(String source, String outputPcm, String sampleRate, int singleOrDoubleCh) {
        //  ffmpeg -i *.ogg -ar 16000 -ac 1 -acodec pcm_s16le -f s16le test.pcm
        StringBuilder command = new StringBuilder();
        // Builds "ffmpeg -y -i a.mp3 -ar 16k -ac 1 -acodec pcm_s16le -f s16le b.pcm", 13 tokens:
        // -y overwrites the output and the result is raw signed 16-bit little-endian samples.
        command.append("ffmpeg");
        command.append(" -y");
        command.append(" -i ");
        command.append(source);
        command.append(" -ar ");
        command.append(sampleRate);
        command.append(" -ac ");
        command.append(singleOrDoubleCh);
        command.append(" -acodec pcm_s16le");
        command.append(" -f s16le ");
        command.append(outputPcm);
        String commandStr = command.toString();
        // Each space-separated token becomes one argument, with "ffmpeg" as the first, and the
        // count is passed alongside the array.
        String[] cmds = commandStr.split(" ");
        FFMPEGCoder.ffmpegcore(cmds.length, cmds);
    }

    /**
     * 解码为pcm
     */
    public static void decodeToPcm(String source, String outputPcm) {
        // ffmpeg -i test.wav -f s16le out.pcm
        StringBuilder command = new StringBuilder();
        // Only the output format is set, so the sample rate and channel count are ffmpeg's choice
        // for the source.
        command.append("ffmpeg");
        command.append(" -i ");
        command.append(source);
        command.append(" -f s16le ");
        command.append(outputPcm);
        String commandStr = command.toString();
        String[] cmds = commandStr.split(" ");
        FFMPEGCoder.ffmpegcore(cmds.length, cmds);
    }

    /**
     * 拼接多个音频文件
     */
    public static void concatAudio(List<String> sources, String outPut) {
        // For sources a and b this builds "ffmpeg -i a -i b -filter_complex
        // [0:0][1:0]concat=n=2:v=0:a=1[a] -map [a] out", joining stream 0 of each input as audio
        // only.
        StringBuilder command = new StringBuilder();
        command.append("ffmpeg ");
        StringBuilder filterCommand = new StringBuilder();
        for (int i = 0; i < sources.size(); i++) {
            command.append("-i ");
            command.append(sources.get(i));
            command.append(" ");
            filterCommand.append("[");
            filterCommand.append(i);
            filterCommand.append(":0]");
            // The concat filter is appended once, right after the last input's label.
            if (i == sources.size() - 1) {
                filterCommand.append("concat=n=").append(sources.size()).append(":v=0:a=1[a] ");
            }
        }
        command.append("-filter_complex ");
        command.append(filterCommand.toString());
        command.append("-map [a] ");
        command.append(outPut);
        String commandStr = command.toString();
        String[] cmds = commandStr.split(" ");
        FFMPEGCoder.ffmpegcore(cmds.length, cmds);
    }

    @Override
    public void onDownloadStarted(DownloadRequest downloadRequest, final DownloadResult downloadResult) {

    }

    @Override
    public void onDownloadProgress(DownloadRequest downloadRequest, final long bytes, final long totalBytes, DownloadResult downloadResult) {
        // For example, 512 of 2048 bytes gives 25, and with a 50..70 range this reports 50 + 25 ×
        // 20 / 100 = 55.
        int progress = (int) ((bytes / (float) totalBytes) * 100);
        if (listener != null) {
            listener.onProgress(progressStart + progress * (progressEnd - progressStart) / 100);
        }
    }

    @Override
    public void onDownloadSuccess(DownloadRequest downloadRequest, DownloadResult downloadResult) {
        // This local variable hides the field; conversion still uses the field filePath set in
        // prepareAudio.
        String filePath = null;
        if (downloadTask != null) {
            filePath = downloadTask.getFilePath();
        }
        if (StringUtils.isNotEmpty(filePath)) {
            File file = new File(filePath);
            // The same 5120-byte rule applies here: a file too small or missing is reported as
            // state 1.
            if (file.exists() && file.length() > 5 * 1024) {
                convertInBackground();
            } else {
                if (listener != null) {
                    listener.onStateChanged(1);
                }
            }
        } else {
            if (listener != null) {
                listener.onStateChanged(1);
            }
        }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, final int errorCode, DownloadResult downloadResult) {
        if (listener != null) {
            listener.onStateChanged(1);
        }
    }

    public void release() {
        // The flag is set first so that any callback already on its way returns early.
        cancelled = true;
        if(synthesizer!=null) {
            synthesizer.stop();
            synthesizer = null;
        }
        cancelDownload();
        progressHandler.removeCallbacksAndMessages(null);
    }
}
