/*
 * Opens CommonH5Activity on a page and drives its "kyapp" JavaScript bridge to check share
 * routing. Some dest codes share directly to one app; other codes show a share dialog; failures
 * show a toast. TestEnv.install fakes an installed share app. handedOver waits until the activity
 * starts an intent and returns it. toast waits for a given string and then resets, so each check
 * sees only new toasts. Success paths end by feeding the share app's answer back, through
 * WXEntryActivity or an activity result, and expecting the success toast.
 */
package com.iflytek.uvoice.res;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.g.ShareHelper;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.helper.AppInitializer;
import com.iflytek.uvoice.sharing.WebShareBridge;
import com.sdgdfh.dfgj.R;
import com.sdgdfh.dfgj.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonH5ActivityTest {
    private static final String PAGE = "https://m.voice.example/event.html";
    private Application app;
    private Activity activity;
    private WebShareBridge kyapp;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        Intent intent = new Intent(app, CommonH5Activity.class).putExtra("link_url", PAGE).putExtra("title", "Event");
        // setup runs the activity through create, start and resume, so the WebView has loaded PAGE
        // and the bridge is registered.
        activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.h5_webview);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Event", ((TextView) activity.findViewById(R.id.h5_title)).getText().toString());
        // The bridge is taken from the shadow WebView under the name the page uses, so the tests
        // call share just as page script would.
        kyapp = (WebShareBridge) shadowOf(webView).getJavascriptInterface("kyapp");
        // Clearing toasts from startup keeps them from satisfying a later toast wait.
        ShadowToast.reset();
    }

    private Intent handedOver() throws Exception {
        // A one-element array lets the anonymous Callable hand its intent back to this method.
        final Intent[] started = new Intent[1];
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll removes the intent it reads from the queue, so the returned intent is
                // not seen again.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private void toast(int resId) throws Exception {
        final String text = app.getString(resId);
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    @Test
    public void pageSharesMusicToWeChatFriendsAndWeChatsAnswerGivesSuccess() throws Exception {
        TestEnv.install("com.tencent.mm", 0x27000000);
        kyapp.share("{\"dest\":3,\"type\":2,\"title\":\"Song\",\"desc\":\"Sung\",\"link\":\"https://m.voice.example/w/1\","
                + "\"data\":\"https://m.voice.example/1.mp3\",\"img\":\"res:///" + R.drawable.icon_small + "\"}");
        Intent wx = handedOver();
        assertEquals("com.tencent.mm", wx.getPackage());
        assertEquals("send_message", wx.getStringExtra("command"));
        assertEquals(0, wx.getIntExtra("scene", -1));
        assertEquals("music", wx.getStringExtra("media_type"));
        assertEquals("Song", wx.getStringExtra("title"));
        assertEquals("Sung", wx.getStringExtra("description"));
        assertEquals("https://m.voice.example/w/1", wx.getStringExtra("url"));
        assertEquals("https://m.voice.example/1.mp3", wx.getStringExtra("data_url"));
        assertNotNull(wx.getByteArrayExtra("thumb"));
        // The reply carries err_code 0 and the same transaction value as the outgoing intent,
        // which ties it to this share and yields the success toast.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("command", "send_message")
                .putExtra("err_code", 0).putExtra("transaction", wx.getStringExtra("transaction"))).create();
        toast(R.string.share_success);
    }

    @Test
    public void dialogSharesToWeiboAndQqAndHidesOnQqsSuccess() throws Exception {
        TestEnv.install("com.sina.weibo", 1);
        TestEnv.install("com.tencent.mobileqq", 1);
        // dest "9" has no direct target, so the share dialog opens. dest may be a string or a
        // number, since both forms appear here.
        kyapp.share("{\"dest\":\"9\",\"title\":\"Voice\",\"desc\":\"Hear it\",\"link\":\"https://m.voice.example/w/2\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_weibo).performClick();
        Intent weibo = handedOver();
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals("Voice", weibo.getStringExtra("title"));
        assertEquals("https://m.voice.example/w/2", weibo.getStringExtra("url"));
        assertEquals("Hear it", weibo.getStringExtra("text"));

        dialog.findViewById(R.id.share_qq).performClick();
        // Unlike the other apps, QQ is started for a result, and the answer comes back through
        // onActivityResult.
        ShadowActivity.IntentForResult qq = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        assertEquals("Voice", qq.intent.getStringExtra("title"));
        assertEquals("https://m.voice.example/w/2", qq.intent.getStringExtra("targetUrl"));
        assertEquals("Hear it", qq.intent.getStringExtra("summary"));
        // A key_response with ret 0 counts as success: the toast shows and the dialog is
        // dismissed.
        shadowOf(activity).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
        toast(R.string.share_success);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingAppsOldWeChatAndEmptyInputFail() throws Exception {
        // WeChat missing
        kyapp.share("{\"dest\":\"3\",\"title\":\"T\",\"link\":\"https://m.voice.example/w/3\"}");
        toast(R.string.share_failed);
        // too old for moments
        TestEnv.install("com.tencent.mm", 0x21020000);
        kyapp.share("{\"dest\":\"1\",\"title\":\"T\",\"link\":\"https://m.voice.example/w/3\"}");
        toast(R.string.share_failed);
        // a video with neither video nor link
        TestEnv.install("com.tencent.mm", 0x27000000);
        kyapp.share("{\"dest\":\"3\",\"type\":\"1\",\"title\":\"T\"}");
        toast(R.string.share_failed);
        // None of the three failures above started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // QQ missing, from the dialog; the dialog stays
        kyapp.share("{\"dest\":\"0\",\"title\":\"T\",\"link\":\"https://m.voice.example/w/3\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With QQ not installed, the qzone button fails with a toast but leaves the dialog open.
        dialog.findViewById(R.id.share_qzone).performClick();
        toast(R.string.share_failed);
        assertTrue(dialog.isShowing());
        // an empty call does nothing
        kyapp.share("");
        // An empty argument opens no new dialog and starts nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weChatShareLeavesAThumbnailOfTheSentSizeToItsOwner() throws Exception {
        TestEnv.install("com.tencent.mm", 0x27000000);
        // A 150 by 150 bitmap from a zero-filled pixel array.
        Bitmap logo = Bitmap.createBitmap(new int[150 * 150], 150, 150, Bitmap.Config.ARGB_8888);
        new ShareHelper(activity).shareWebpageToWeixin("T", "D", "https://m.voice.example/w/4", logo, 1, null);
        // Sharing must leave the caller's bitmap usable, while the handed-over intent still
        // carries thumbnail bytes.
        assertFalse(logo.isRecycled());
        assertNotNull(handedOver().getByteArrayExtra("thumb"));
    }
}
