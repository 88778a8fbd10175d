/*
 * Robolectric tests for the home tab of HometabActivity, run against the local ApiServer that
 * TestEnv starts. setUp waits until the first refresh has settled, so each test begins from a
 * full, idle screen. The tests then check several things: how many rows each section holds and
 * what ResultCache stores, which activity each row or button starts (read from
 * getNextStartedActivity), and how the play icons change as ShadowMediaPlayer time moves on.
 * tearDown stops the server that setUp started.
 */
package com.iflytek.uvoice.res.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.apiserver.ApiServer;
import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.bean.Works;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.res.HometabActivity;
import com.sdgdfh.dfgj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ApiServer server;
    /**
     * The first test reassigns this field to rebuilt screens, and list() and next() always read
     * whichever screen it holds at that moment.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        server = TestEnv.startServer();
        // setup() takes the activity through create, start and resume, which triggers the first
        // refresh that the wait below polls for.
        activity = Robolectric.buildActivity(HometabActivity.class).setup().get();
        // the first refresh: banner, category, samples and video sections with a decoration between each two;
        // then the refresh header has closed (its frames move the clock on here)
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(R.id.ll_sc_content).getChildCount() == 7
                        && ResultCache.get(HomeVideo.class.getName(), HomeVideo.class) != null
                        && !((PtrFrameLayout) activity.findViewById(R.id.rotate_header_web_view_frame)).isRefreshing()
                        && activity.findViewById(R.id.nestedScrollView).getTop() == 0;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The cast is unchecked, so an id that is not in the current layout gives null here and fails
     * later as a NullPointerException, not as an assertion.
     */
    private ViewGroup list(int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    /**
     * Each call takes one intent off the shadow's started-activity queue, so calls must match
     * clicks one for one. If nothing was started, the intent is null and getComponent throws
     * before any assertion runs.
     */
    private Intent next(Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void refreshFillsSectionsCachesThemAndRestores() {
        // The expected counts are the rows built from the server's answers. The banner container
        // holds 2 views, while the cached category result (checked below) carries 3 banners.
        assertEquals(2, list(R.id.banner_container).getChildCount());
        assertEquals(3, list(R.id.category_list).getChildCount());
        assertEquals(3, list(R.id.human_list).getChildCount());
        assertEquals(5, list(R.id.synth_list).getChildCount());
        assertEquals(4, list(R.id.video_list).getChildCount());
        assertEquals("企业宣传片旁白。", ((TextView) list(R.id.human_list).getChildAt(0).findViewById(R.id.works_name)).getText());
        // The cache key is the class name, the same key setUp polls for HomeVideo.
        HomeAudioSimple cached = (HomeAudioSimple) ResultCache.get(HomeAudioSimple.class.getName(), HomeAudioSimple.class);
        assertEquals("w101", cached.synthWorks.get(0).works_id);
        assertEquals(3, ((HomeCategory) ResultCache.get(HomeCategory.class.getName(), HomeCategory.class)).banners.size());
        // the title bar turns opaque once the content scrolled past the banner
        activity.findViewById(R.id.nestedScrollView).scrollTo(0, 2000);
        // 0xFF333333 has alpha FF, so this checks the fully opaque colour after the scroll.
        assertEquals(0xFF333333, ((ColorDrawable) activity.findViewById(R.id.title_line).getBackground()).getColor());

        // a new screen shows the cached sections before any answer, a recreated one its saved state
        server.stop();
        // With the server stopped, the 7 children can only come from the sections cached by the
        // earlier refresh.
        ActivityController<HometabActivity> again = Robolectric.buildActivity(HometabActivity.class).setup();
        activity = again.get();
        assertEquals(7, list(R.id.ll_sc_content).getChildCount());
        Bundle state = new Bundle();
        // saveInstanceState must run before the activity is destroyed so that the Bundle is
        // filled. setup(state) then hands that Bundle to the new activity's onCreate.
        again.saveInstanceState(state).pause().stop().destroy();
        activity = Robolectric.buildActivity(HometabActivity.class).setup(state).get();
        // The server is still stopped, so these 4 video rows are rebuilt from the saved state.
        assertEquals(4, list(R.id.video_list).getChildCount());
    }

    @Test
    public void rowsOpenTheirTargets() {
        list(R.id.human_list).getChildAt(1).performClick();
        assertEquals("w202", ((Works) next(com.iflytek.uvoice.res.WorksPlayActivity.class).getSerializableExtra("works")).works_id);
        list(R.id.video_list).getChildAt(0).performClick();
        assertTrue(next(com.iflytek.uvoice.create.video.VideoDetailActivity.class).hasExtra("video_template"));
        activity.findViewById(R.id.video_more).performClick();
        next(com.iflytek.uvoice.res.VideoTemplateActivity.class);
        activity.findViewById(R.id.scene_one).performClick();
        // getIntExtra defaults to 0, so an intent missing the "scene type" extra fails here, while
        // scene_one gives 1 and scene_two gives 2.
        assertEquals(1, next(com.iflytek.uvoice.res.scene.SceneSelectActivity.class).getIntExtra("scene type", 0));
        activity.findViewById(R.id.scene_two).performClick();
        assertEquals(2, next(com.iflytek.uvoice.res.scene.SceneSelectActivity.class).getIntExtra("scene type", 0));
        list(R.id.banner_container).getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "files/topic1.html",
                next(com.iflytek.uvoice.res.CommonH5Activity.class).getStringExtra("link_url"));
        View topic = list(R.id.category_list).getChildAt(2);
        ((Banner) topic.getTag(topic.getId())).link_url = "uvoice://vipcenter";
        topic.performClick();
        assertEquals("uvoice://vipcenter", next(com.iflytek.uvoice.res.StartUpClientTransitActivity.class).getDataString());
        activity.findViewById(R.id.user_guide).performClick();
        assertEquals(activity.getString(R.string.guide_title), next(com.iflytek.uvoice.res.CommonH5Activity.class).getStringExtra("title"));

        AppBaseConfigResult config = new AppBaseConfigResult();
        config.qq = "800123";
        ResultCache.saveAppBaseConfig(config);
        // The saved config must be picked up before the click, so the clock moves on 200 ms first.
        // The dialog then shows the qq value formatted into customer_service_qq.
        TestEnv.run(200);
        activity.findViewById(R.id.customer_service).performClick();
        TextView qq = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cs_qq);
        assertEquals(activity.getString(R.string.customer_service_qq, "800123"), qq.getText().toString());
    }

    @Test
    public void playButtonsFollowThePlayer() {
        // Each track is known to the shadow as 1000 ms long with a 200 ms preparation delay. A
        // click shows the loading icon, and 300 ms later preparation has passed and the pause icon
        // shows.
        View first = button(0);
        View second = button(1);
        first.performClick();
        assertIcon(R.drawable.list_play_loading, first);
        TestEnv.run(300);
        assertIcon(R.drawable.list_play_pause, first);
        second.performClick();
        // Starting the second row resets the first row's icon at once.
        assertIcon(R.drawable.list_play_start, first);
        TestEnv.run(300);
        assertIcon(R.drawable.list_play_pause, second);
        // A click on the row that is playing stops it.
        second.performClick();
        assertIcon(R.drawable.list_play_start, second);
        first.performClick();
        TestEnv.run(300);
        assertIcon(R.drawable.list_play_pause, first);
        // Another 1500 ms passes the 1000 ms duration, so the track has completed and the icon
        // returns to start.
        TestEnv.run(1500);
        assertIcon(R.drawable.list_play_start, first);
    }

    /**
     * The play view carries its Works as a tag keyed by R.id.works_play. The Works' audio_url is
     * registered with ShadowMediaPlayer so the shadow has a duration and preparation delay for
     * that source.
     */
    private View button(int row) {
        View play = list(R.id.synth_list).getChildAt(row).findViewById(R.id.works_play);
        String url = ((Works) play.getTag(R.id.works_play)).audio_url;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 200));
        return play;
    }

    private static void assertIcon(int resId, View button) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which lets the
        // test compare icons by resource.
        assertEquals(resId, shadowOf(((android.widget.ImageView) button).getDrawable()).getCreatedFromResId());
    }
}
