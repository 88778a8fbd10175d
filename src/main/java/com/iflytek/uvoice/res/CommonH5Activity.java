/*
 * Shows a web page in a WebView under a title, both taken from the launching intent's "title" and
 * "link_url" extras. JavaScript and DOM storage are on, and a WebShareBridge is injected so the
 * page's scripts can call into the app. The back key steps back through the page history before it
 * closes the screen. Results coming back from other activities are passed to the QQ SDK, and the
 * WebView is destroyed with the activity.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.uvoice.sharing.WebShareBridge;
import com.sdgdfh.dfgj.R;
import com.tencent.tauth.Tencent;

/**
 * 通用网页：显示link_url，标题为title；网页可通过kyapp.share(json)分享
 */
public class CommonH5Activity extends AnimationActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_h5_layout);
        ((TextView) findViewById(R.id.h5_title)).setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.h5_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        // The bridge is added before loadUrl because an injected object only appears in pages
        // loaded after it is added.
        webView.addJavascriptInterface(new WebShareBridge(this), WebShareBridge.INJECT_OBJECT_ALIAS);
        String url = getIntent().getStringExtra("link_url");
        // With no link_url extra, or an empty one, nothing is loaded and the page stays blank
        // under the title.
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享的结果交给QQ SDK，由它回调分享时的监听
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
