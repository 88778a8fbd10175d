/*
 * Launches SplashActivity under different states of the "splash_launch_version3" preferences and
 * checks what it shows and where it leads. On the first run it shows a four-page guide and waits
 * for the start button. On later runs it shows a splash picture, which is the cached config's
 * first splash_pics entry when one exists, then after a delay opens PrivacyActivity or, once
 * show_privacy_page is false, HometabActivity. TestEnv.run advances time by the given
 * milliseconds, so the checks place the plain-launch delay after 1400 ms and by 1600 ms.
 */
package com.iflytek.uvoice.res;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.apiserver.ApiServer;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.push.PushMessage;
import com.iflytek.uvoice.user.RechargeActivity;
import com.sdgdfh.dfgj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ApiServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        server = TestEnv.startServer();
        // These are the same preferences PrivacyActivity writes show_privacy_page to.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("splash_launch_version3", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsGuideUntilStartButton() {
        Activity activity = launch(new Intent());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Even 3000 ms into a first run nothing starts, because the guide waits for its button.
        TestEnv.run(3000);
        assertNull(next(activity));
        // Index 3 is the last of the four guide pages, where the start button is clicked.
        pager.setCurrentItem(3);
        activity.findViewById(R.id.guide_start_btn).performClick();
        assertFalse(prefs.getBoolean("key_first_launch", true));
        assertEquals(PrivacyActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunShowsSplashPictureThenPrivacyOrHome() throws Exception {
        // commit writes at once, so the activity sees the flag when it launches.
        prefs.edit().putBoolean("key_first_launch", false).commit();
        Activity activity = launch(new Intent());
        SimpleDraweeView picture = (SimpleDraweeView) activity.findViewById(R.id.splash_imageview);
        // With no cached config, the default picture resource is shown.
        assertEquals("res:///2131231579", picture.getImageUri().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.guide_viewpager).getVisibility());
        // No screen has started at 1400 ms, and the next screen has started 200 ms later.
        TestEnv.run(1400);
        assertNull(next(activity));
        TestEnv.run(200);
        assertEquals(PrivacyActivity.class.getName(), next(activity));

        prefs.edit().putBoolean("show_privacy_page", false).commit();
        final AppBaseConfigResult config = new AppBaseConfigResult();
        config.splash_pics = new String[] {server.baseUrl() + "files/splash.png"};
        ResultCache.saveAppBaseConfig(config);
        // The saved config is read back asynchronously, so the test waits until the cache returns
        // it before launching again.
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ResultCache.getAppBaseConfig() != null;
            }
        });
        activity = launch(new Intent());
        picture = (SimpleDraweeView) activity.findViewById(R.id.splash_imageview);
        assertEquals(config.splash_pics[0], picture.getImageUri().toString());
        TestEnv.run(1600);
        assertEquals(HometabActivity.class.getName(), next(activity));
    }

    @Test
    public void pushLaunchesGoHome() {
        prefs.edit().putBoolean("key_first_launch", false).commit();
        // A push launch that carries a data URI goes to HometabActivity and passes the same URI
        // on.
        Intent intent = new Intent().putExtra("isPush", true).setData(Uri.parse("uvoice://app/workdetail?id=3"));
        Activity activity = launch(intent);
        TestEnv.run(1600);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HometabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("uvoice://app/workdetail?id=3", home.getDataString());

        // Type 5 targets RechargeActivity. Here nothing has started at 900 ms and both screens
        // have by 1100 ms, a shorter wait than a plain launch.
        PushMessage message = new PushMessage();
        message.type = 5;
        activity = launch(new Intent().putExtra("from_msg_start_msg", message));
        TestEnv.run(900);
        assertNull(next(activity));
        TestEnv.run(200);
        // newest first: the target was started after home
        assertEquals(RechargeActivity.class.getName(), next(activity));
        assertEquals(HometabActivity.class.getName(), next(activity));
    }
}
