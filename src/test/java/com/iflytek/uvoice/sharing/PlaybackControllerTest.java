/*
 * Tests PlaybackController, which plays a URL through the shared PlayerService and reports integer
 * states to a listener. Each track is registered with ShadowMediaPlayer as 2000 ms long. idle()
 * moves the main looper forward, and the test compares the recorded state list and the service
 * state. The tests expect 0 then 1 after a start, 3 when a track ends or another controller takes
 * the service, and 4 for a URL the shadow does not know.
 */
package com.iflytek.uvoice.sharing;

import android.os.Looper;

import com.iflytek.apiserver.ApiServer;
import com.iflytek.musicplayer.PlayState;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.helper.PlayerServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
    private ApiServer server;
    private PlayerService service;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        server = TestEnv.startServer();
        // Runs the main-looper tasks queued during setUp before the player service is read.
        idle(0);
        service = PlayerServiceHelper.getPlayerService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A work's audio on the server stand-in, known to the media player shadow as lasting 2 s. */
    private String audio(String worksId) {
        String url = server.baseUrl() + "audio/" + worksId + ".wav";
        // The 2000 ms duration and 100 ms preparation delay mean idle(200) reaches playing, and
        // idle(2500) reaches completion.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 100));
        return url;
    }

    /**
     * Each controller records every state it reports into the given list, in order.
     */
    private static PlaybackController controller(final List<Integer> states) {
        PlaybackController controller = new PlaybackController(RuntimeEnvironment.getApplication());
        controller.setListener(new PlaybackController.PlaybackListener() {
            public void onStateChanged(int state) {
                states.add(state);
            }
        });
        return controller;
    }

    @Test
    public void playsUrlToCompletion() {
        List<Integer> states = new ArrayList<Integer>();
        PlaybackController controller = controller(states);
        // The test expects playUrl to return 1 when playback starts. The 7 and 1 are passed as
        // they stand.
        assertEquals(1, controller.playUrl(audio("w101"), 7, 1));
        idle(200);
        assertEquals("[0, 1]", states.toString());
        assertEquals(PlayState.State.PLAYING, service.getState());
        idle(2500);
        assertEquals("[0, 1, 3]", states.toString());
        controller.release();
    }

    @Test
    public void secondCallStopsAnotherTrackEndsItErrorsAreReported() {
        List<Integer> states = new ArrayList<Integer>();
        PlaybackController mine = controller(states);
        String url = audio("w101");
        // An empty URL is refused with -1, and no state is recorded.
        assertEquals(-1, mine.playUrl("", 7, 1));
        assertEquals(1, mine.playUrl(url, 7, 1));
        idle(200);
        // A second call with the same URL while it plays returns 0 and stops the service, so the
        // next call starts it again and returns 1.
        assertEquals(0, mine.playUrl(url, 7, 1));
        assertEquals(PlayState.State.STOPPED, service.getState());
        assertEquals(1, mine.playUrl(url, 7, 1));
        idle(200);

        states.clear();
        PlaybackController other = controller(new ArrayList<Integer>());
        assertEquals(1, other.playUrl(audio("w102"), 8, 1));
        idle(200);
        // After the other controller starts on the shared service, this controller's first
        // recorded state is 3.
        assertEquals(3, (int) states.get(0));
        // This call leaves the other controller's track playing, so stopIfPlaying acts only when
        // the track is this controller's own.
        mine.stopIfPlaying();
        assertEquals(PlayState.State.PLAYING, service.getState());
        other.stopIfPlaying();
        assertEquals(PlayState.State.STOPPED, service.getState());
        other.release();

        states.clear();
        // No media info is registered for unknown.wav. playUrl still returns 1, and the failure
        // arrives later as a final state of 4.
        assertEquals(1, mine.playUrl(server.baseUrl() + "audio/unknown.wav", 9, 1));
        idle(200);
        assertEquals(4, (int) states.get(states.size() - 1));
        mine.release();
    }
}
