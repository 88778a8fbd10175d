/*
 * Checks how ChannelConfigInitializer fills AppConfig from the channel.info system property and
 * from the cached base config.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.domain.config.AppConfig;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelConfigInitializerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared after each test so that a value set here does not reach the next test.
        System.clearProperty("channel.info");
    }

    @Test
    public void channelReaderValueSetsChannelAndFlag() {
        // Spaces are removed and the first of three underscore parts becomes the channel, so " 100
        // 36_1_hw" gives "10036", and the second part "1" turns the channel flag on.
        System.setProperty("channel.info", " 100 36_1_hw");
        ChannelConfigInitializer.init(context);
        assertEquals("10036", AppConfig.channel);
        assertTrue(AppConfig.channelEnabled);
        assertEquals("100001", AppConfig.appId);
        assertEquals("1.0", AppConfig.clientVersion);
        assertTrue(AppConfig.baseUrl.endsWith("/"));

        // A second part of "0" turns the flag off.
        System.setProperty("channel.info", "10036_0_hw");
        ChannelConfigInitializer.init(context);
        assertFalse(AppConfig.channelEnabled);
    }

    @Test
    public void otherShapesFallBackToTheBundledChannel() {
        // A value with only two parts is not used: the bundled channel comes back and the flag is
        // off.
        System.setProperty("channel.info", "10036_1");
        ChannelConfigInitializer.init(context);
        assertEquals("10010000", AppConfig.channel);
        assertFalse(AppConfig.channelEnabled);
        System.clearProperty("channel.info");
        // The flag is set true first so that the assertion shows init resets it when the property
        // is absent.
        AppConfig.channelEnabled = true;
        ChannelConfigInitializer.init(context);
        assertEquals("10010000", AppConfig.channel);
        assertFalse(AppConfig.channelEnabled);
    }

    @Test
    public void versionComesFromTheCachedConfig() throws Exception {
        AppBaseConfigResult config = new AppBaseConfigResult();
        config.version_num = 42;
        ResultCache.saveAppBaseConfig(config);
        // Zeroed so that 42 can only come from the cache; the wait is needed because a save is not
        // visible at once.
        AppConfig.versionNum = 0;
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ResultCache.getAppBaseConfig() != null;
            }
        });
        ChannelConfigInitializer.init(context);
        assertEquals(42, AppConfig.versionNum);
    }
}
