/*
 * Checks application startup. In the main process, onCreate starts the player service, fills the
 * channel, app id and version config, and configures crash reporting, including the logged-in
 * user's id when one exists. In a process with another name this setup is skipped.
 */
package com.iflytek.uvoice;

import android.app.ActivityManager;
import android.content.Context;

import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.core.AppEnvironment;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.musicplayer.PlayerService;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UVoiceApplicationTest {
    private UVoiceApplication app;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        app = (UVoiceApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void mainProcessSetsUpTheApp() {
        // Lets posted startup work on the main looper run for 100 ms of virtual time.
        TestEnv.run(100);
        assertNotNull(app.getPlayerService());
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("10010000", AppConfig.channel);
        assertEquals("100001", AppConfig.appId);
        assertEquals("1.9.17", AppEnvironment.getInstance().getVersion());
        assertEquals("10010000", CrashReport.strategy.channel);
        // No user is logged in for this test, so no crash-report user id is set.
        assertNull(CrashReport.userId);
    }

    @Test
    public void loggedInUserGoesToCrashReport() {
        UserInfo user = new UserInfo();
        user.id = "u7";
        UserManager.getInstance().saveUserInfo(app, user);
        // onCreate is run again by hand so that it sees the user saved just before.
        app.onCreate();
        assertEquals("u7", CrashReport.userId);
    }

    @Test
    public void otherProcessSkipsSetUp() {
        // The only running process at this pid carries a ":push" suffix, so the app does not find
        // itself running as the main process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        // Cleared first, so a channel that is still null shows that setup was skipped.
        AppConfig.channel = null;
        app.onCreate();
        assertNull(AppConfig.channel);
    }
}
