/*
 * Drives AudioSynthHelper under Robolectric against the ApiServer from TestEnv. It covers online
 * and local synthesis, background music, no network, a missing music file and early release. A
 * listener records progress as "p<n>", states as "s<n>" and completion as "done". Tests compare
 * that sequence after waiting on the main looper for completion or state 1 or 3.
 */
package com.iflytek.uvoice.helper;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.apiserver.ApiServer;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.ffmpeg.FFMPEGCoder;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.service.UVoiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioSynthHelperTest {
    private Application app;
    private ApiServer server;
    /**
     * Synchronized, like the volatile paths, so the waiting test thread sees what the listener
     * writes from whichever thread calls it.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private volatile String[] paths;
    private AudioSynthHelper helper;
    /**
     * -1 leaves the helper running; a test sets this to a progress value at which the listener
     * releases the helper.
     */
    private int releaseAt = -1;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        server = TestEnv.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts synthesising two sentences; releases the helper when the progress reaches releaseAt. */
    private AudioSynthHelper start(String engine, BgMusic music) {
        SynthInfo info = new SynthInfo();
        info.speaking_text = "Hello there. This is the second sentence.";
        info.engineType = engine;
        info.speaker = new Speaker();
        info.speaker.speaker_no = "xiaoyan";
        helper = new AudioSynthHelper(app, info, music, new AudioSynthHelper.SynthesisListener() {
            public void onProgress(int progress) {
                calls.add("p" + progress);
                if (progress == releaseAt) {
                    // Released inside the progress callback, so any later callbacks show whether
                    // release really stops the work.
                    helper.release();
                }
            }

            public void onStateChanged(int state) {
                calls.add("s" + state);
            }

            public void onComplete(String title, String subtitle, String filePath, String outputPath) {
                paths = new String[]{title, subtitle, filePath, outputPath};
                calls.add("done");
            }
        });
        helper.startSynthesis(false);
        return helper;
    }

    /** Synthesises and waits until it completes or fails; answers the calls up to then. */
    private List<String> synthesise(String engine, BgMusic music) throws Exception {
        start(engine, music);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Completion and states 1 and 3 are the outcomes these tests end on; waiting for
                // any of them covers success and both failure states.
                return calls.contains("done") || calls.contains("s1") || calls.contains("s3");
            }
        });
        // The first recorded call is always state 2, before any progress.
        assertEquals("s2", calls.get(0));
        int last = -1;
        for (String call : calls) {
            if (call.startsWith("p")) {
                int progress = Integer.parseInt(call.substring(1));
                // Progress may repeat (the local run reports 100 twice) but must not fall or pass
                // 100; last starts at -1 so a first value of 0 passes.
                assertTrue(calls.toString(), progress >= last && progress <= 100);
                last = progress;
            }
        }
        return calls;
    }

    private BgMusic music(String url) {
        BgMusic music = new BgMusic();
        music.music_id = "m" + System.nanoTime();
        music.audio_url = url;
        return music;
    }

    private static void assertAudio(String path) {
        assertTrue(path, new File(path).length() > 0);
    }

    /** Writes a second of tone to the file. */
    private static void tone(File file) {
        // ffmpeg's lavfi input generates a one-second 440 Hz sine, -y overwrites an existing file,
        // and the native call is expected to return 0.
        String[] cmd = {"ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", file.getPath()};
        assertEquals(0, FFMPEGCoder.ffmpegcore(cmd.length, cmd));
    }

    @Test
    public void onlineSynthesisWithBackgroundMusic() throws Exception {
        // Online synthesis needs the synth server from the synced config, so the test waits until
        // it is cached.
        UVoiceService.syncConfig(app);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ResultCache.getAppSynthServer() != null;
            }
        });
        File bg = new File(app.getCacheDir(), "bg.wav");
        tone(bg);
        String url = server.serve("music/bg.wav", Files.readAllBytes(bg.toPath()));

        List<String> calls = synthesise("online", music(url));
        assertEquals("done", calls.get(calls.size() - 1));
        assertTrue(calls.contains("p50") && calls.contains("p70") && calls.contains("p100"));
        for (String path : paths) {
            assertAudio(path);
        }
        // The listener's title path ends in .wav and its subtitle path in .pcm.
        assertTrue(paths[0].endsWith(".wav") && paths[1].endsWith(".pcm"));
    }

    @Test
    public void localSynthesisWithoutMusic() throws Exception {
        List<String> calls = synthesise("local", null);
        // Without music the whole sequence is fixed, including 100 reported twice.
        assertEquals("[s2, p45, p90, p100, p100, done]", calls.toString());
        assertAudio(paths[0]);
        assertAudio(paths[1]);
        // filePath is null when no music is given.
        assertNull(paths[2]);
    }

    @Test
    public void noNetworkIsState3AndFailedDownloadState1() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, online synthesis goes straight from state 2 to state 3.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("[s2, s3]", synthesise("online", null).toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The field list is cleared so the second run's calls stand alone; the local variable
        // below refers to that same list.
        calls.clear();
        // Nothing is served at this path, so the download fails and the run ends in state 1
        // without completing.
        List<String> calls = synthesise("local", music(server.baseUrl() + "music/missing.wav"));
        assertEquals("s1", calls.get(calls.size() - 1));
        assertTrue(!calls.contains("done"));
    }

    @Test
    public void releaseStopsSynthesisBeforeSplittingAndDuringTranscoding() throws Exception {
        // Released right after starting, so nothing at all is reported, not even state 2.
        start("local", null).release();
        TestEnv.run(3000);
        assertEquals("[]", calls.toString());

        // the music is already downloaded: transcoding starts at progressEnd
        BgMusic music = music(server.baseUrl() + "music/bg.wav");
        new File(music.getFileDir()).mkdirs();
        tone(new File(music.getFilePath()));
        releaseAt = AudioSynthHelper.progressEnd;
        start("local", music);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return calls.contains("p" + releaseAt);
            }
        });
        // Shutting down the cache executor and awaiting it lets any queued transcoding task
        // finish, so a late p100 or done would be caught.
        ExecutorService transcoder = ResultCache.getInstance().executor;
        transcoder.shutdown();
        assertTrue(transcoder.awaitTermination(20, TimeUnit.SECONDS));
        TestEnv.run(1000);
        assertFalse(calls.toString(), calls.contains("p100") || calls.contains("done"));
    }
}
