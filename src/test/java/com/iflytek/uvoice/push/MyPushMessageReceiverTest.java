/*
 * Pushes messages through the XGPushManager hook and checks three things: the notification the
 * receiver posts, what firing its click or delete intent starts, and which events FlowerCollector
 * records. deliver clears earlier notifications, hands over a JSON payload and idles the main
 * looper so the post completes. send fires a PendingIntent and idles the looper again. Without
 * UVoiceService listed as running, a click opens SplashActivity carrying the PushMessage. With it
 * listed, a click starts the target screen for the message type, then
 * NotificationStartClientActivity.
 */
package com.iflytek.uvoice.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.create.video.VideoDetailActivity;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.SampleActivity;
import com.iflytek.uvoice.res.SplashActivity;
import com.iflytek.uvoice.res.VirtualAnchorDetailActivity;
import com.iflytek.uvoice.res.WorksPlayActivity;
import com.iflytek.uvoice.service.UVoiceService;
import com.iflytek.uvoice.user.RechargeActivity;
import com.sdgdfh.dfgj.R;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The message's stripped keys are all the "" key: "1" makes it enabled, with id and target 1. */
    private Notification deliver(String stripped, int type) {
        // Cancelling first means the list read below holds only this delivery's notification, so
        // null reliably means nothing was posted.
        nm.cancelAll();
        XGPushManager.deliverMessage(app, "Title", "Content",
                "{\"\":\"" + stripped + "\",\"type\":\"" + type + "\",\"url\":\"http://127.0.0.1/p.html\"}");
        // Idling runs the work queued on the main looper, including the post.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    private static void send(android.app.PendingIntent intent) throws Exception {
        intent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call takes the next intent from the queue of started activities, so repeated calls
        // drain it and end with null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String lastEvent() {
        List<String> records = FlowerCollector.getRecords();
        // Returns the newest record. It throws if nothing has been recorded.
        return records.get(records.size() - 1);
    }

    @Test
    public void messageBecomesNotificationWhoseClickOpensSplashCarryingIt() throws Exception {
        Notification notification = deliver("1", 2);
        assertEquals(R.layout.custom_notification_item_layout, notification.contentView.getLayoutId());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content", notification.extras.getString(Notification.EXTRA_TEXT));

        send(notification.contentIntent);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The message travels as a serializable extra under "from_msg_start_msg". Its type 2 and
        // target "1" come from the payload.
        PushMessage message = (PushMessage) splash.getSerializableExtra("from_msg_start_msg");
        assertEquals(2, message.type);
        assertEquals("1", message.targetId);
        assertTrue(lastEvent().startsWith("event pushmsg_open"));

        // The delete intent is the one fired when the notification is cleared, and it records
        // pushmsg_clear.
        send(notification.deleteIntent);
        assertTrue(lastEvent().startsWith("event pushmsg_clear"));
    }

    @Test
    public void clickWithServiceRunningOpensEachTypesTarget() throws Exception {
        // The service is created, and the shadow ActivityManager lists UVoiceService among the
        // running services, so clicks take the direct path.
        Robolectric.buildService(UVoiceService.class).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, UVoiceService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // The array index is the message type. Type 0 has no target screen, and types 6 and 7 both
        // open VideoDetailActivity.
        Class<?>[] targets = {null, VirtualAnchorDetailActivity.class, WorksPlayActivity.class, SampleActivity.class,
                CommonH5Activity.class, RechargeActivity.class, VideoDetailActivity.class, VideoDetailActivity.class};
        for (int type = 0; type < targets.length; type++) {
            send(deliver("1", type).contentIntent);
            if (targets[type] != null) {
                assertEquals(targets[type].getName(), next());
            }
            // After the target, each click also starts NotificationStartClientActivity, and
            // nothing more.
            assertEquals(NotificationStartClientActivity.class.getName(), next());
            assertNull(next());
        }
    }

    @Test
    public void disabledUnsupportedOrUnreadableMessagesShowNothing() {
        // A "0" flag disables the message, and type 8 lies beyond the supported range 0 to 7. Both
        // post nothing.
        assertNull(deliver("0", 1));
        assertNull(deliver("1", 8));
        // A payload that is not JSON is dropped without a notification.
        XGPushManager.deliverMessage(app, "Title", "Content", "not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
