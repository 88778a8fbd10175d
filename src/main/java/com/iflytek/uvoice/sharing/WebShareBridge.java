/*
 * Gives web page JavaScript a share(json) entry point. The JSON string is parsed into ShareInfo on
 * the UI thread and sent by destination: "1" to WeChat Moments, "2" to a QQ friend, "3" to a
 * WeChat friend, and any other value opens ShareDialog so the user can choose. Within each
 * destination, shareType selects video, music or link sharing. The bridge is the ShareHelper
 * listener for these direct shares and reports each result as a toast.
 */
package com.iflytek.uvoice.sharing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.commonbizhelper.share.ShareHelper;
import com.sdgdfh.dfgj.R;

public class WebShareBridge implements ShareHelper.ShareListener {

    /**
     * Name under which the page reaches this object, so scripts call kyapp.share(json); renaming
     * it breaks pages that use the old name.
     */
    public static final String INJECT_OBJECT_ALIAS = "kyapp";

    /**
     * Must be an Activity for share to do anything, since the work is posted through
     * runOnUiThread.
     */
    private Context context;

    public WebShareBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void share(final String jsonString) {
        Log.e("WebViewJsInject", "share: jsonstring = " + jsonString);
        // A missing or non-Activity context, or an empty string, ends the call with nothing
        // shared.
        if (context == null || !(context instanceof Activity) || StringUtils.isEmpty(jsonString)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareInfo shareInfo = new ShareInfo(JSON.parseObject(jsonString));
                Log.e("WebViewJsInject", "shareInfo: " + shareInfo.title + " " + shareInfo.imageUrl + " " + shareInfo.link);
                // A new ShareHelper is created for each call, using this request's image URL.
                ShareHelper shareHelper = new ShareHelper(context, shareInfo.imageUrl);
                if ("1".equals(shareInfo.destination)) { // 微信朋友圈
                    if ("1".equals(shareInfo.shareType)) { // 视频
                        shareHelper.shareToWeChatMomentsVideo(shareInfo.title, shareInfo.description, shareInfo.data, shareInfo.link, WebShareBridge.this);
                    } else if ("2".equals(shareInfo.shareType)) { // 音乐
                        shareHelper.shareToWeChatMomentsMusic(shareInfo.title, shareInfo.description, shareInfo.link, WebShareBridge.this);
                    } else { // 链接
                        shareHelper.shareToWeChatMomentsLink(shareInfo.title, shareInfo.description, shareInfo.link, WebShareBridge.this);
                    }
                } else if ("2".equals(shareInfo.destination)) { // QQ好友
                    if ("1".equals(shareInfo.shareType)) { // 视频
                        shareHelper.shareToQqVideo(shareInfo.title, shareInfo.description, shareInfo.data, shareInfo.link, WebShareBridge.this);
                    } else if ("2".equals(shareInfo.shareType)) { // 音乐
                        shareHelper.shareToQqMusic(shareInfo.title, shareInfo.description, shareInfo.link, WebShareBridge.this);
                    } else { // 链接
                        shareHelper.shareToQqLink(shareInfo.title, shareInfo.description, shareInfo.link, WebShareBridge.this);
                    }
                } else if ("3".equals(shareInfo.destination)) { // 微信好友
                    if ("1".equals(shareInfo.shareType)) { // 视频
                        shareHelper.shareToWeChatVideo(shareInfo.title, shareInfo.description, shareInfo.description, shareInfo.data, shareInfo.link, WebShareBridge.this);
                    } else if ("2".equals(shareInfo.shareType)) { // 音乐
                        shareHelper.shareToWeChatMusic(shareInfo.title, shareInfo.description, shareInfo.description, shareInfo.data, shareInfo.link, WebShareBridge.this);
                    } else { // 链接
                        shareHelper.shareToWeChatLink(shareInfo.title, shareInfo.description, shareInfo.description, shareInfo.link, WebShareBridge.this);
                    }
                } else { // 输出底部菜单
                    // The dialog acts as its own listener, so results of shares chosen from it are
                    // shown by the dialog, not by this bridge's toasts.
                    new ShareDialog(context, shareInfo).show();
                }
            }
        });
    }

    @Override
    public void onShareSuccess(int destination) {
        // Shown for direct shares whatever the channel; the destination code is not used.
        Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareFailed(int destination) {
        Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
    }
}
