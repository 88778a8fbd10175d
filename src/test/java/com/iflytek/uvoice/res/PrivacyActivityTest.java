/*
 * Builds PrivacyActivity and clicks its buttons and links. Agreeing stores show_privacy_page as
 * false in the "splash_launch_version3" preferences, opens HometabActivity and finishes. The two
 * agreement links open CommonH5Activity, and declining only finishes.
 */
package com.iflytek.uvoice.res;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.uvoice.TestEnv;
import com.sdgdfh.dfgj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void agreeingTurnsThePageOffAndOpensHome() {
        activity.findViewById(R.id.privacy_agree).performClick();
        // The read defaults to true, so false proves that agreeing wrote the flag.
        assertFalse(activity.getSharedPreferences("splash_launch_version3", 0).getBoolean("show_privacy_page", true));
        assertEquals(HometabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenTheAgreementsAndDecliningCloses() {
        activity.findViewById(R.id.privacy_user_protocol).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        // The user agreement opens protocol_url with an appid query appended. startsWith allows
        // further parameters after it.
        assertTrue(page.getStringExtra("link_url").startsWith(activity.getString(R.string.protocol_url) + "?appid=100001"));
        activity.findViewById(R.id.privacy_policy).performClick();
        assertEquals(activity.getString(R.string.privacy_protocol), shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        activity.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(activity.isFinishing());
        // Declining starts nothing. The intents from the two links were already taken from the
        // queue above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
