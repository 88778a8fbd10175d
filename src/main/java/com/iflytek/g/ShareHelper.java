/*
 * Builds share requests for Weibo, QQ, Qzone and WeChat, hands them to each platform's SDK, and
 * routes the SDK replies back to callbacks held in this object. The Weibo methods fill a
 * WeiboMultiMessage with text and one media object, attach any stored access token, and persist a
 * new token if the SDK returns one. The QQ methods fill a Bundle for a fresh Tencent instance;
 * replies reach QqUiListener, which uses its action string to pick which reply format to parse and
 * which callback to fire. The WeChat methods first get an IWXAPI from getWxApi, which reports a
 * missing app or an unsupported scene, then build a WXMediaMessage with an optional 150x150 PNG
 * thumbnail. User-info results go through notifySuccess and notifyFailure, which also cancel a
 * pending timeout message on TimeoutHandler; if that message arrives instead, it reports failure
 * for its platform.
 */
package com.iflytek.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;

import com.iflytek.domain.config.AppConfig;
import com.iflytek.g.a.QqAuthStore;
import com.iflytek.g.b.WeiboUser;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * One instance keeps only the latest callback of each kind: every share call overwrites
 * share2QqCallback or errorListener, so replies to an earlier request that is still pending go to
 * the newer callback.
 */
public class ShareHelper {

    /**
     * Must be an Activity for every share path, because those paths cast it to Activity; any other
     * Context fails with ClassCastException. The QQ paths also take its application context.
     */
    private Context context;
    /**
     * Receives QQ login results with platform "qq"; QqUiListener reads it when a reply with action
     * "login" arrives.
     */
    private LoginCallback loginListener;

    /**
     * Replaced on every QQ or Qzone share. QqUiListener reads the token and openId from whichever
     * instance is current when a reply comes in.
     */
    private Tencent tencent;

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so the helper has to
     * be created on a thread that has one, such as the main thread.
     */
    public ShareHelper(Context context) {
        this.context = context;
        handler = new TimeoutHandler();
    }

    /**
     * Null title or summary becomes "", and the body text is shortened before sending. webpageUrl
     * and bitmap are passed on as given, and a null bitmap simply leaves out the thumbnail.
     */
    public void shareWebpageToWeibo(String title, String summary, String content, String webpageUrl, Bitmap bitmap) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        String text = content;
        // 正文过长时截断
        if (text == null) {
            text = "";
        } else if (text.length() > 137) {
            text = text.substring(0, 137) + "...";
        }
        textObject.text = text == null ? "" : text;
        weiboMessage.textObject = textObject;

        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on each call gives every shared media object its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title == null ? "" : title;
        mediaObject.description = summary == null ? "" : summary;
        if (bitmap != null) {
            mediaObject.setThumbImage(bitmap);
        }
        mediaObject.actionUrl = webpageUrl;
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        IWeiboShareAPI weiboHandler = WeiboShareSDK.createWeiboAPI(context, AppConfig.WEIBO_APP_KEY);

        // 3. 发送请求消息到微博，唤起微博分享界面
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds as a decimal string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // The app key, redirect URL and comma-joined scope list are handed to the SDK so it can
        // authorize when needed.
        AuthInfo authInfo = new AuthInfo(context, AppConfig.WEIBO_APP_KEY, AppConfig.WEIBO_REDIRECT_URL, "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog" + "," + "invitation_write");
        // If no token is stored, an empty string is passed instead of null.
        Oauth2AccessToken accessToken = WeiboAuthStore.read(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // When the SDK completes authorization, the returned Bundle is parsed and saved, so the
        // next share reads it back through WeiboAuthStore.read. Cancel and error are handled by
        // doing nothing, so the caller gets no signal for either.
        weiboHandler.sendRequest((Activity) context, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);
                WeiboAuthStore.save(context, newToken);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }
        });
    }

    /**
     * Unlike shareWebpageToWeibo, the content is not truncated here. Null title, summary or
     * content become "", and the URLs are used as given.
     */
    public void shareMusicToWeibo(String title, String summary, String content, String audioUrl, String webpageUrl, Bitmap bitmap) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = content == null ? "" : content;
        weiboMessage.textObject = textObject;

        MusicObject mediaObject = new MusicObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title == null ? "" : title;
        mediaObject.description = summary == null ? "" : summary;
        if (bitmap != null) {
            mediaObject.setThumbImage(bitmap);
        }
        mediaObject.actionUrl = webpageUrl;
        // The same audioUrl serves as both the normal and the HD data URL.
        mediaObject.dataUrl = audioUrl;
        mediaObject.dataHdUrl = audioUrl;
        // Duration is fixed at 10 whatever the real length of the audio.
        mediaObject.duration = 10;
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        IWeiboShareAPI weiboHandler = WeiboShareSDK.createWeiboAPI(context, AppConfig.WEIBO_APP_KEY);

        // 3. 发送请求消息到微博，唤起微博分享界面
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = new AuthInfo(context, AppConfig.WEIBO_APP_KEY, AppConfig.WEIBO_REDIRECT_URL, "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog" + "," + "invitation_write");
        Oauth2AccessToken accessToken = WeiboAuthStore.read(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        weiboHandler.sendRequest((Activity) context, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);
                WeiboAuthStore.save(context, newToken);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }
        });
    }

    /**
     * Same flow as shareMusicToWeibo, with a VideoObject. videoUrl fills both data URLs and the
     * duration is fixed at 10.
     */
    public void shareVideoToWeibo(String title, String summary, String content, String videoUrl, String webpageUrl, Bitmap bitmap) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = content == null ? "" : content;
        weiboMessage.textObject = textObject;

        VideoObject mediaObject = new VideoObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title == null ? "" : title;
        mediaObject.description = summary == null ? "" : summary;
        if (bitmap != null) {
            mediaObject.setThumbImage(bitmap);
        }
        mediaObject.actionUrl = webpageUrl;
        mediaObject.dataUrl = videoUrl;
        mediaObject.dataHdUrl = videoUrl;
        mediaObject.duration = 10;
        weiboMessage.mediaObject = mediaObject;

        // 2. 初始化从第三方到微博的消息请求
        IWeiboShareAPI weiboHandler = WeiboShareSDK.createWeiboAPI(context, AppConfig.WEIBO_APP_KEY);

        // 3. 发送请求消息到微博，唤起微博分享界面
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = new AuthInfo(context, AppConfig.WEIBO_APP_KEY, AppConfig.WEIBO_REDIRECT_URL, "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog" + "," + "invitation_write");
        Oauth2AccessToken accessToken = WeiboAuthStore.read(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        weiboHandler.sendRequest((Activity) context, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);
                WeiboAuthStore.save(context, newToken);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }
        });
    }

    /**
     * Fired by QqUiListener for the "share_to_qq" and "share_to_qzone" actions: onSuccess when ret
     * is 0, onFailure on any other outcome except a user cancel.
     */
    public interface Share2QqCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * QqUiListener reads this field when the reply arrives rather than capturing it, so the most
     * recently assigned callback is the one that fires.
     */
    private Share2QqCallback share2QqCallback;

    /**
     * A null title logs an error and returns before any callback is stored or called. A null
     * summary becomes "", and the other values go into the Bundle as given, including null.
     */
    public void shareToQQ(String title, String imageUrl, String targetUrl, String summary, String site, String appName, Share2QqCallback callback) {
        if (title == null) {
            Log.e("", "shareToQQ ERROR : no title");
            return;
        }

        if (summary == null) {
            summary = "";
        }

        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("site", site);
        params.putString("appName", appName);

        // If createInstance returns null, nothing is sent, but the callback is still stored below
        // and will never fire for this call.
        tencent = Tencent.createInstance(AppConfig.QQ_APP_ID, context.getApplicationContext());
        if (tencent != null) {
            tencent.shareToQQ((Activity) context, params, new QqUiListener("share_to_qq"));
        }

        this.share2QqCallback = callback;
    }

    /**
     * Unlike shareToQQ, title and summary are not checked for null. The single imageUrl is wrapped
     * in a one-element list, even when it is null.
     */
    public void shareToQzone(String title, String imageUrl, String targetUrl, String summary, Share2QqCallback callback) {

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);

        ArrayList<String> imageUrlList = new ArrayList<String>();
        imageUrlList.add(imageUrl);
        params.putStringArrayList("imageUrl", imageUrlList);
        tencent = Tencent.createInstance(AppConfig.QQ_APP_ID, context.getApplicationContext());
        if (tencent != null) {
            // QzoneShare is built from the QQToken of the Tencent instance that was just created.
            QzoneShare qzoneShare = new QzoneShare(context, tencent.getQQToken());
            qzoneShare.shareToQzone((Activity) context, params, new QqUiListener("share_to_qzone"));
        }
        this.share2QqCallback = callback;
    }

    /**
     * One listener is made per request, and its action string decides both how the reply is parsed
     * and which callback runs. Actions are compared ignoring case. onCancel does nothing, so a
     * cancelled request fires no callback.
     */
    private class QqUiListener implements IUiListener {

        String action;

        public QqUiListener(String action) {
            this.action = action;
        }

        /**
         * Login needs access_token, expires_in and openid in the reply; getString throws
         * JSONException when a key is missing, which ends in onFailure. On success the token and
         * openId are set on tencent and saved through QqAuthStore before onSuccess runs.
         */
        public void handleResponse(JSONObject response) {
            if ("login".equalsIgnoreCase(action)) {
                if (response == null) {
                    if (loginListener != null) {
                        loginListener.onFailure("qq");
                    }
                    return;
                }
                try {
                    String accessToken = response.getString("access_token");
                    String expiresIn = response.getString("expires_in");
                    String openId = response.getString("openid");
                    if (accessToken != null && expiresIn != null && openId != null) {
                        tencent.setAccessToken(accessToken, expiresIn);
                        tencent.setOpenId(openId);
                        QqAuthStore.save(context, openId, accessToken, expiresIn);
                        if (loginListener != null) {
                            loginListener.onSuccess("qq");
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailure("qq");
                        }
                    }
                } catch (JSONException e) {
                    if (loginListener != null) {
                        loginListener.onFailure("qq");
                    }
                }
            } else if ("get_simple_userinfo".equalsIgnoreCase(action)) {
                if (response == null) {
                    notifyFailure("qq");
                    return;
                }
                try {
                    int ret = response.getInt("ret");
                    if (ret == 0) {
                        if (tencent.getOpenId() == null || tencent.getAccessToken() == null) {
                            notifyFailure("qq");
                        } else {
                            final UserInfo2 userInfo = new UserInfo2();
                            try {
                                String nickname = response.getString("nickname");

                                // The nickname fills both name and nickname, because this reply
                                // carries no separate name.
                                userInfo.setName(nickname);
                                userInfo.setNickname(nickname);
                                userInfo.setAvatar(response.getString("figureurl_1"));
                                userInfo.setAvatarLarge(response.getString("figureurl_2"));
                                userInfo.setOpenId(tencent.getOpenId());
                                userInfo.setAccessToken(tencent.getAccessToken());

                                notifySuccess("qq", userInfo);
                            } catch (JSONException e) {
                                notifyFailure("qq");
                                e.printStackTrace();
                            }
                        }
                    } else {
                        notifyFailure("qq");
                    }
                } catch (JSONException e) {
                    notifyFailure("qq");
                }
            } else if ("share_to_qq".equalsIgnoreCase(action) || "share_to_qzone".equalsIgnoreCase(action)) {
                if (response == null) {
                    if (share2QqCallback != null) {
                        share2QqCallback.onFailure();
                    }
                    return;
                }
                try {
                    int ret = response.getInt("ret");
                    if (ret == 0) {
                        if (share2QqCallback != null) {
                            share2QqCallback.onSuccess();
                        }
                    } else {
                        if (share2QqCallback != null) {
                            share2QqCallback.onFailure();
                        }
                    }
                } catch (JSONException e) {
                    if (share2QqCallback != null) {
                        share2QqCallback.onFailure();
                    }
                }
            }
        }

        @Override
        public void onComplete(Object arg) {
            // The SDK's result is cast to JSONObject, so a result of any other type throws
            // ClassCastException here. A null result passes through and is handled as a failure in
            // every branch.
            handleResponse((JSONObject) arg);
        }

        @Override
        public void onError(UiError error) {
            if ("login".equalsIgnoreCase(action)) {
                if (loginListener != null) {
                    loginListener.onFailure("qq");
                }
            } else if ("get_simple_userinfo".equalsIgnoreCase(action)) {
                notifyFailure("qq");
            } else if ("share_to_qq".equalsIgnoreCase(action) || "share_to_qzone".equalsIgnoreCase(action)) {
                if (share2QqCallback != null) {
                    share2QqCallback.onFailure();
                }
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * The platform argument is "qq" for every call made in this class.
     */
    public interface LoginCallback {
        void onSuccess(String platform);

        void onFailure(String platform);
    }

    /**
     * The platform argument is "qq" or "sina_weibo", depending on which reply produced the result.
     */
    public interface UserInfoCallback {
        void onUserInfo(UserInfo2 userInfo, String platform);

        void onFailure(String platform);
    }

    /**
     * Receives the user-info results that notifySuccess and notifyFailure deliver.
     */
    private UserInfoCallback shareListener;

    /**
     * Removing message 1 first keeps TimeoutHandler from reporting a failure after this success.
     * The callback runs only if one is set.
     */
    private void notifySuccess(String platform, UserInfo2 userInfo) {
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (shareListener != null) {
            shareListener.onUserInfo(userInfo, platform);
        }
    }

    /**
     * Removing the pending timeout message first means the timeout cannot report a second failure
     * after this one.
     */
    private void notifyFailure(String platform) {
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (shareListener != null) {
            shareListener.onFailure(platform);
        }
    }

    ///////////////////////////////////////// 分享到微信 ///////////////////////////////////////////////

    public interface ErrorCallback {
        /**
         * Codes sent in this class: -4 when WeChat is not installed, -5 when scene 2 is not
         * supported, and -6 when the required text or URL is blank.
         */
        void onError(int errorCode);
    }

    /**
     * Set by getWxApi on every WeChat share, so it always holds the latest caller's callback.
     */
    private ErrorCallback errorListener;

    /**
     * 分享文本到微信
     *
     * @param text  文本
     * @param scene 分享场景
     */
    public void shareTextToWeixin(String text, int scene, ErrorCallback callback) {
        // callback must be non-null, because both getWxApi and the blank check call it without
        // checking. Text made only of whitespace counts as blank and gives -6.
        IWXAPI api = getWxApi(scene, callback);
        if (api == null) {
            return;
        }
        if (text == null || text.trim().length() == 0) {
            callback.onError(-6);
            return;
        }

        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as the message body and its description.
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // Only scene 2 maps to 1; any other value, for example 0 or 7, maps to 0.
        req.scene = scene == 2 ? 1 : 0; // 场景2表示朋友圈

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享网页到微信
     *
     * @param title       标题
     * @param description 描述
     * @param url         网页链接地址
     * @param logo        缩略图
     * @param scene       分享场景
     */
    public void shareWebpageToWeixin(String title, String description, String url, Bitmap logo, int scene, ErrorCallback callback) {
        // Only url is required; a null or whitespace-only url gives -6. Null title and description
        // become "", and logo is optional.
        IWXAPI api = getWxApi(scene, callback);
        if (api == null) {
            return;
        }
        if (url == null || url.trim().length() == 0) {
            callback.onError(-6);
            return;
        }

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // getWxApi already rejects scene 2 below this same threshold, so when this branch runs the
        // scene is never 2.
        if (api.getWXAppSupportAPI() < 0x21020001) { // 旧版微信时按屏幕高度截断标题
            msg.title = truncateTitle(title);
        } else {
            msg.title = title == null ? "" : title;
        }
        msg.description = description == null ? "" : description;
        if (logo != null) {
            // Scaled to a fixed 150x150, so the aspect ratio is not kept. A logo already 150x150
            // comes back as itself and stays the caller's, so only a new thumb is recycled.
            Bitmap thumb = Bitmap.createScaledBitmap(logo, 150, 150, true);
            msg.thumbData = bitmapToBytes(thumb, thumb != logo);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene == 2 ? 1 : 0; // 场景2表示朋友圈

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享音乐到微信
     *
     * @param title     标题
     * @param desc      描述
     * @param dataUrl   歌曲数据网页链接
     * @param musicUrl  歌曲链接
     * @param thumbnail 缩略图
     * @param scene     分享场景
     */
    public void shareMusicToWeixin(
            String title,
            String desc,
            String dataUrl,
            String musicUrl,
            Bitmap thumbnail,
            int scene,
            ErrorCallback callback) {

        // musicUrl is required and blank gives -6. dataUrl is passed on unchecked and may be null.
        IWXAPI api = getWxApi(scene, callback);
        if (api == null) {
            return;
        }
        if (musicUrl == null || musicUrl.trim().length() == 0) {
            callback.onError(-6);
            return;
        }

        // 初始化一个WXMusicObject对象
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        music.musicDataUrl = dataUrl;

        // 用WXMusicObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        if (api.getWXAppSupportAPI() < 0x21020001) { // 旧版微信时按屏幕高度截断标题
            msg.title = truncateTitle(title);
        } else {
            msg.title = title == null ? "" : title;
        }
        msg.description = desc == null ? "" : desc;
        if (thumbnail != null) {
            // Same thumbnail rule as shareWebpageToWeixin: a fixed 150x150 scale, and the scaled
            // copy is recycled only if it is a new bitmap.
            Bitmap thumb = Bitmap.createScaledBitmap(thumbnail, 150, 150, true);
            msg.thumbData = bitmapToBytes(thumb, thumb != thumbnail);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("music");
        req.message = msg;
        req.scene = scene == 2 ? 1 : 0; // 场景2表示朋友圈

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享视频到微信
     *
     * @param title     标题
     * @param desc      描述
     * @param videoUrl  视频链接
     * @param thumbnail 缩略图
     * @param scene     分享场景
     */
    public void shareVideoToWeixin(
            String title,
            String desc,
            String videoUrl,
            Bitmap thumbnail,
            int scene,
            ErrorCallback callback) {

        // Only videoUrl is required; blank gives -6. The title and thumbnail are handled as in
        // shareMusicToWeixin.
        IWXAPI api = getWxApi(scene, callback);
        if (api == null) {
            return;
        }
        if (videoUrl == null || videoUrl.trim().length() == 0) {
            callback.onError(-6);
            return;
        }

        // 初始化一个WXVideoObject对象
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;

        // 用WXVideoObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(video);
        if (api.getWXAppSupportAPI() < 0x21020001) { // 旧版微信时按屏幕高度截断标题
            msg.title = truncateTitle(title);
        } else {
            msg.title = title == null ? "" : title;
        }
        msg.description = desc == null ? "" : desc;
        if (thumbnail != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(thumbnail, 150, 150, true);
            msg.thumbData = bitmapToBytes(thumb, thumb != thumbnail);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("video");
        req.message = msg;
        req.scene = scene == 2 ? 1 : 0; // 场景2表示朋友圈

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 获取微信API
     *
     * @param scene    分享场景
     * @param callback 错误回调方法
     * @return 微信API，不可用时为null
     */
    private IWXAPI getWxApi(int scene, ErrorCallback callback) {
        // The callback is stored before the checks so the error paths can report through it. The
        // checks run in order: app not installed gives -4 first, then scene 2 with a WeChat API
        // level below 0x21020001 gives -5.
        errorListener = callback;
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WECHAT_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            errorListener.onError(-4); // 没有安装微信
            return null;
        } else if ((scene == 2) && (api.getWXAppSupportAPI() < 0x21020001)) {
            errorListener.onError(-5); // 微信版本不支持朋友圈
            return null;
        } else {
            return api;
        }
    }

    /**
     * Picks a length from the screen height in pixels: up to 320 gives 50, 321–480 gives 70,
     * 481–1183 gives 80, and 1184 or more gives 140. Example: height 800 with a 100-character
     * title returns the first 80 characters plus "...", 83 in total. A null or whitespace-only
     * title returns "".
     */
    private String truncateTitle(String title) {
        if (title == null || "".equals(title.trim())) {
            return "";
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int height = display.getHeight(); // 屏幕高度
        // The four branches below cover every height, so this starting value is always replaced.
        int size = 70;
        if (height <= 320) {
            size = 50;
        } else if (height > 320 && height <= 480) {
            size = 70;
        } else if (height > 480 && height < 1184) {
            size = 80;
        } else if (height >= 1184) {
            size = 140;
        }
        if (title.length() > size) {
            return title.substring(0, size) + "...";
        }
        return title;
    }

    /**
     * Example: "music" with a current time of 1234 gives "music1234"; null gives just the digits.
     */
    private String appendTimestamp(String str) {
        return (str == null ? String.valueOf(System.currentTimeMillis()) :
                (str + System.currentTimeMillis()));
    }

    private byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression must finish before recycle, because recycle frees the pixels. PNG is
        // lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        // toByteArray returns a copy of the buffer, so the result stays valid after the stream is
        // closed.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the user JSON with WeiboUser.parse and turns it into a UserInfo2. A null response, a
     * failed parse or an SDK exception all report failure for "sina_weibo".
     */
    private RequestListener weiboCallback = new RequestListener() {

        @Override
        public void onComplete(String response) {
            if (response != null) {
                WeiboUser weiboUser = WeiboUser.parse(response);
                if (weiboUser != null) {
                    UserInfo2 userInfo = new UserInfo2();
                    userInfo.setOpenId(weiboUser.uid);
                    userInfo.setName(weiboUser.name);
                    userInfo.setNickname(weiboUser.screenName);
                    userInfo.setAvatar(weiboUser.avatarUrl);
                    userInfo.setAvatarLarge(weiboUser.avatarLargeUrl);
                    // weiboToken must be non-null by the time a response arrives; otherwise
                    // getToken throws here.
                    userInfo.setAccessToken(weiboToken.getToken());
                    notifySuccess("sina_weibo", userInfo);
                } else {
                    notifyFailure("sina_weibo");
                }
            } else {
                notifyFailure("sina_weibo");
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            notifyFailure("sina_weibo");
        }
    };

    /**
     * Read by weiboCallback to put the access token into the user info it builds.
     */
    private Oauth2AccessToken weiboToken;

    /**
     * Message what=1 carries the platform string in obj and reports failure for that platform.
     * notifySuccess and notifyFailure remove any such message still queued. As an inner class, it
     * holds a reference to this ShareHelper.
     */
    class TimeoutHandler extends Handler {

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                final String platform = (String) msg.obj;
                notifyFailure(platform);
            }
        }

    }

    /**
     * Timeout length in milliseconds: 20000 ms is 20 s.
     */
    private long timeoutMillis = 20000;

    /**
     * Created in the constructor and bound to that thread's Looper.
     */
    private TimeoutHandler handler;
}
