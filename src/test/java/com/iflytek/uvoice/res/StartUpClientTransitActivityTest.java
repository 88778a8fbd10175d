package com.iflytek.uvoice.res;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.iflytek.domain.bean.Tag;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.bean.Works;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.create.video.VideoDetailLoadActivity;
import com.iflytek.uvoice.user.VipCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpClientTransitActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    private static Intent open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null uri leaves the intent with no data, to test a launch without a link.
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        Activity activity = Robolectric.buildActivity(StartUpClientTransitActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(String uri) {
        // This throws when nothing was started, so cases that expect no screen use open directly.
        return open(uri).getComponent().getClassName();
    }

    @Test
    public void eachPageOpensItsScreen() {
        Intent work = open("uvoice://app/workdetail?id=42");
        assertEquals(WorksPlayActivity.class.getName(), work.getComponent().getClassName());
        Works works = (Works) work.getSerializableExtra("works");
        // The id query value becomes works_id, and the Works is marked as not yet holding its
        // details.
        assertEquals("42", works.works_id);
        assertFalse(works.mHasInfo);
        // Paths are matched without regard to case.
        assertEquals(WorksPlayActivity.class.getName(), target("uvoice://app/WorkDetail?id=42"));

        Intent speaker = open("uvoice://app/speakerdetail?speaker_no=7");
        assertEquals(VirtualAnchorDetailActivity.class.getName(), speaker.getComponent().getClassName());
        // The speaker page receives the link with its scheme replaced by speakerdetail and the
        // rest kept.
        assertEquals("speakerdetail://app/speakerdetail?speaker_no=7", speaker.getDataString());
        assertEquals(VideoDetailLoadActivity.class.getName(), target("uvoice://app/videodetail?id=1"));
        assertEquals(CreateWorkActivity.class.getName(), target("uvoice://app/create"));

        // For speakerlist, t=1 opens the virtual speaker list and t=2 the speaker list, with the
        // tag passed as a Tag. Any other t, such as 3, opens nothing.
        assertEquals(VirtualSpeakerListActivity.class.getName(), target("uvoice://app/speakerlist?t=1"));
        Intent list = open("uvoice://app/speakerlist?t=2&tag=news");
        assertEquals(SpeakerListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("news", ((Tag) list.getSerializableExtra("speaker_tag")).tag_name);
        assertNull(open("uvoice://app/speakerlist?t=3"));

        Intent category = open("uvoice://app/worklist?tag=ads&t=2");
        assertEquals(CategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("ads", ((Tag) category.getSerializableExtra("extra_tag")).tag_name);
        // t is passed on as a string extra, not parsed.
        assertEquals("2", category.getStringExtra("t"));
    }

    @Test
    public void vipCenterNeedsLogin() {
        // Without a logged-in user, the link opens the home screen on its "mine" tab with
        // CLEAR_TOP set.
        Intent home = open("uvoice://app/vipmembercenter");
        assertEquals(HometabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("key_switch_tab_mine", false));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        UserInfo user = new UserInfo();
        user.id = "1";
        // Saving a user with an id counts as logged in, and the same link then opens
        // VipCenterActivity.
        UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), user);
        assertEquals(VipCenterActivity.class.getName(), target("uvoice://app/vipmembercenter"));
    }

    @Test
    public void badLinksOpenNothing() {
        assertNull(open(null));
        // The wrong scheme, an unknown path, and a link whose host is the page name instead of app
        // each start nothing.
        assertNull(open("http://app/workdetail?id=1"));
        assertNull(open("uvoice://app/nosuchpage"));
        assertNull(open("uvoice://workdetail"));
    }
}
