/*
 * Each share first loads a thumbnail on a background thread, then calls the SDK helper on the main
 * thread and maps the SDK's outcome to a ShareListener. A WeChat share keeps its listener in
 * static fields until WeChat's reply reaches onWeChatResult or the SDK reports an error, so only
 * one WeChat share is awaited at a time. QQ and Qzone shares report through a callback made for
 * each call.
 */
package com.iflytek.commonbizhelper.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.common.utils.StringUtils;
import com.iflytek.common.utils.image.ImageManager;
import com.sdgdfh.dfgj.R;

/**
 * 分享入口：把网页与分享菜单的分享交给com.iflytek.g.ShareHelper，缩略图由imageUrl加载，结果报给ShareListener。
 * 微信：出错(未安装、版本过低、内容为空)即失败，否则等微信的回复(WXEntryActivity调用onWeChatResult)；
 * QQ与QQ空间：QQ的回复；微博：没有结果。
 */
public class ShareHelper {
    // 目的地编号，与网页的dest一致
    public static final int DEST_WECHAT_MOMENTS = 1;
    public static final int DEST_QQ = 2;
    public static final int DEST_WECHAT = 3;
    public static final int DEST_QZONE = 4;
    public static final int DEST_WEIBO = 5;

    /**
     * Content kinds; shareToWeChat uses them to pick which WeChat SDK call to make.
     */
    private static final int TYPE_LINK = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_MUSIC = 2;

    public interface ShareListener {
        void onShareSuccess(int destination);

        void onShareFailed(int destination);
    }

    // 等待微信回复的分享
    private static ShareListener weChatListener;
    private static int weChatDestination;

    private final Context context;
    private final String imageUrl;
    private final com.iflytek.g.ShareHelper sdk;
    /**
     * Main-looper handler that brings thumbnail results back to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShareHelper(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.sdk = new com.iflytek.g.ShareHelper(context);
    }

    public void shareToWeChatLink(String title, String description, String content, String link, ShareListener listener) {
        // Web page share to a single WeChat chat; link is the page URL.
        shareToWeChat(TYPE_LINK, title, description, link, null, DEST_WECHAT, listener);
    }

    public void shareToWeChatMusic(String title, String description, String content, String data, String link, ShareListener listener) {
        // data is passed as the music data URL and link as the page URL.
        shareToWeChat(TYPE_MUSIC, title, description, link, data, DEST_WECHAT, listener);
    }

    public void shareToWeChatVideo(String title, String description, String content, String data, String link, ShareListener listener) {
        // Uses data as the video URL when present, else link; e.g. data "" falls back to link.
        shareToWeChat(TYPE_VIDEO, title, description, StringUtils.isEmpty(data) ? link : data, null, DEST_WECHAT, listener);
    }

    public void shareToWeChatMomentsLink(String title, String description, String link, ShareListener listener) {
        shareToWeChat(TYPE_LINK, title, description, link, null, DEST_WECHAT_MOMENTS, listener);
    }

    public void shareToWeChatMomentsMusic(String title, String description, String link, ShareListener listener) {
        // Moments music shares carry only the link, with no data URL.
        shareToWeChat(TYPE_MUSIC, title, description, link, null, DEST_WECHAT_MOMENTS, listener);
    }

    public void shareToWeChatMomentsVideo(String title, String description, String data, String link, ShareListener listener) {
        shareToWeChat(TYPE_VIDEO, title, description, StringUtils.isEmpty(data) ? link : data, null, DEST_WECHAT_MOMENTS, listener);
    }

    // QQ的分享只带链接页面，音乐与视频同样分享页面
    public void shareToQqLink(String title, String description, String link, ShareListener listener) {
        String appName = context.getString(R.string.app_name);
        // The app name fills both of the SDK's name arguments; the thumbnail is the constructor's
        // imageUrl.
        sdk.shareToQQ(title, imageUrl, link, description, appName, appName, qqCallback(DEST_QQ, listener));
    }

    public void shareToQqMusic(String title, String description, String link, ShareListener listener) {
        shareToQqLink(title, description, link, listener);
    }

    public void shareToQqVideo(String title, String description, String data, String link, ShareListener listener) {
        shareToQqLink(title, description, link, listener);
    }

    public void shareToQzone(String title, String imageUrl, String link, String description, ShareListener listener) {
        // Uses the imageUrl argument, not the one given to the constructor.
        sdk.shareToQzone(title, imageUrl, link, description, qqCallback(DEST_QZONE, listener));
    }

    /**
     * 微博不返回分享结果，listener不会被调用
     */
    public void shareToWeibo(final String title, String imageUrl, final String link, final String description, ShareListener listener) {
        // Loads the imageUrl argument as the thumbnail; description is passed in two argument
        // positions.
        loadThumbnail(imageUrl, new ThumbnailTask() {
            @Override
            public void run(Bitmap thumbnail) {
                sdk.shareWebpageToWeibo(title, description, description, link, thumbnail);
            }
        });
    }

    /**
     * 微信的回复：0为成功，其余(如-2取消)为失败
     */
    public static void onWeChatResult(int errCode) {
        // Reads and clears the pending listener first, so a second reply for the same share is
        // ignored.
        ShareListener listener = weChatListener;
        weChatListener = null;
        if (listener == null) {
            return;
        }
        if (errCode == 0) {
            listener.onShareSuccess(weChatDestination);
        } else {
            listener.onShareFailed(weChatDestination);
        }
    }

    /**
     * url为网页、音乐页面或视频的地址，dataUrl为音乐数据地址；场景1为好友，2为朋友圈
     */
    private void shareToWeChat(final int type, final String title, final String description, final String url, final String dataUrl,
                               final int destination, final ShareListener listener) {
        // Moments map to scene 2; every other destination maps to 1.
        final int scene = destination == DEST_WECHAT_MOMENTS ? 2 : 1;
        loadThumbnail(imageUrl, new ThumbnailTask() {
            @Override
            public void run(Bitmap thumbnail) {
                // Set on the main thread just before the SDK call; it replaces any earlier pending
                // WeChat listener, which is then never given a result.
                weChatListener = listener;
                weChatDestination = destination;
                com.iflytek.g.ShareHelper.ErrorCallback callback = new com.iflytek.g.ShareHelper.ErrorCallback() {
                    @Override
                    public void onError(int errorCode) {
                        // Clears the pending slot only if no newer WeChat share has taken it, then
                        // reports the failure straight to this share's listener.
                        if (weChatListener == listener) {
                            weChatListener = null;
                        }
                        listener.onShareFailed(destination);
                    }
                };
                if (type == TYPE_VIDEO) {
                    sdk.shareVideoToWeixin(title, description, url, thumbnail, scene, callback);
                } else if (type == TYPE_MUSIC) {
                    sdk.shareMusicToWeixin(title, description, dataUrl, url, thumbnail, scene, callback);
                } else {
                    sdk.shareWebpageToWeixin(title, description, url, thumbnail, scene, callback);
                }
            }
        });
    }

    /**
     * Wraps the listener so QQ success and failure report the given destination.
     */
    private com.iflytek.g.ShareHelper.Share2QqCallback qqCallback(final int destination, final ShareListener listener) {
        return new com.iflytek.g.ShareHelper.Share2QqCallback() {
            @Override
            public void onSuccess() {
                listener.onShareSuccess(destination);
            }

            @Override
            public void onFailure() {
                listener.onShareFailed(destination);
            }
        };
    }

    private interface ThumbnailTask {
        void run(Bitmap thumbnail);
    }

    /**
     * 在子线程加载缩略图(可能为null)，回到主线程执行task
     */
    private void loadThumbnail(final String url, final ThumbnailTask task) {
        // A new thread per share, because loadBitmap blocks on network images.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumbnail = ImageManager.getInstance().loadBitmap(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper, so the SDK calls and the static WeChat fields
                        // are all handled on one thread.
                        task.run(thumbnail);
                    }
                });
            }
        }, "share-thumbnail").start();
    }
}
