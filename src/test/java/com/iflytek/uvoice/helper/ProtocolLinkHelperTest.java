/*
 * Checks that ProtocolLinkHelper opens CommonH5Activity with a link and a title. Before any base
 * config is cached, the links come from bundled string resources. Afterwards they come from the
 * agreement, privacy, unregister and help URLs in the cached config.
 */
package com.iflytek.uvoice.helper;

import android.content.Intent;
import android.webkit.WebView;

import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.sdgdfh.dfgj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProtocolLinkHelperTest {
    private CommonH5Activity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        // A set-up activity serves as the caller whose started intents are read back.
        activity = Robolectric.buildActivity(CommonH5Activity.class).setup().get();
    }

    private Intent opened(String url, int title) {
        // Pops the next intent from the caller's started queue, so each open is matched in call
        // order.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        // The link must be the given URL with appid as its first query parameter, in the order
        // UrlUtil adds it.
        assertTrue(page.getStringExtra("link_url"), page.getStringExtra("link_url").startsWith(url + "?appid="));
        assertEquals(activity.getString(title), page.getStringExtra("title"));
        return page;
    }

    @Test
    public void agreementPagesOpenTheBundledThenTheConfiguredUrls() throws Exception {
        ProtocolLinkHelper.openUserAgreement(activity);
        Intent page = opened(activity.getString(R.string.protocol_url), R.string.user_protocol);
        // Launching the returned intent shows that the page's WebView loads exactly the link_url
        // extra.
        CommonH5Activity shown = Robolectric.buildActivity(CommonH5Activity.class, page).setup().get();
        WebView webView = shown.findViewById(R.id.h5_webview);
        assertEquals(page.getStringExtra("link_url"), shadowOf(webView).getLastLoadedUrl());
        ProtocolLinkHelper.openPrivacyPolicy(activity);
        opened(activity.getString(R.string.privacy_url), R.string.privacy_protocol);

        final AppBaseConfigResult config = new AppBaseConfigResult();
        config.agreement_url = "https://cfg.example/agree";
        config.privacy_url = "https://cfg.example/privacy";
        config.user_unregister_url = "https://cfg.example/unregister";
        config.help_url = "https://cfg.example/help";
        ResultCache.saveAppBaseConfig(config);
        // A save is not visible at once, so the test waits until the cached config holds the new
        // agreement URL before opening pages again.
        TestEnv.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AppBaseConfigResult cached = ResultCache.getAppBaseConfig();
                return cached != null && config.agreement_url.equals(cached.agreement_url);
            }
        });
        ProtocolLinkHelper.openUserAgreement(activity);
        opened(config.agreement_url, R.string.user_protocol);
        ProtocolLinkHelper.openPrivacyPolicy(activity);
        opened(config.privacy_url, R.string.privacy_protocol);
        ProtocolLinkHelper.openUnregisterPage(activity);
        opened(config.user_unregister_url, R.string.user_unregister_protocol);
        // The guide page uses the configured help URL with the title the caller passes.
        ProtocolLinkHelper.openGuide(activity, R.string.guide_title);
        opened(config.help_url, R.string.guide_title);
    }
}
