/*
 * Bottom share dialog that sends one ShareInfo to whichever channel the user picks through
 * ShareHelper. For WeChat friends, Moments and QQ, shareType chooses video ("1"), music ("2") or a
 * plain link (any other value, including null). Weibo and Qzone always share title, image, link
 * and description. The dialog passes itself as the listener: success hides it and shows a message,
 * while failure only shows a message.
 */
package com.iflytek.uvoice.sharing;

import android.content.Context;

import com.iflytek.uvoice.share.ShareBaseDialog;
import com.sdgdfh.dfgj.R;

public class ShareDialog extends ShareBaseDialog {

    private ShareInfo shareInfo;

    public ShareDialog(Context context, ShareInfo shareInfo) {
        // shareInfo must not be null; its imageUrl is read in the super call before the field is
        // assigned.
        super(context, shareInfo.imageUrl);
        this.shareInfo = shareInfo;
    }

    @Override
    public void shareToWeChat() {
        if ("1".equals(shareInfo.shareType)) { // 视频
            // The description fills two text parameters of the WeChat call, and data is passed
            // only to the video and music variants here.
            shareHelper.shareToWeChatVideo(shareInfo.title, shareInfo.description, shareInfo.description, shareInfo.data, shareInfo.link, this);
        } else if ("2".equals(shareInfo.shareType)) { // 音乐
            shareHelper.shareToWeChatMusic(shareInfo.title, shareInfo.description, shareInfo.description, shareInfo.data, shareInfo.link, this);
        } else { // 链接
            shareHelper.shareToWeChatLink(shareInfo.title, shareInfo.description, shareInfo.description, shareInfo.link, this);
        }
    }

    @Override
    public void shareToWeChatMoments() {
        if ("1".equals(shareInfo.shareType)) { // 视频
            shareHelper.shareToWeChatMomentsVideo(shareInfo.title, shareInfo.description, shareInfo.data, shareInfo.link, this);
        } else if ("2".equals(shareInfo.shareType)) { // 音乐
            // Unlike the WeChat friends music call, the Moments and QQ music calls receive no data
            // value.
            shareHelper.shareToWeChatMomentsMusic(shareInfo.title, shareInfo.description, shareInfo.link, this);
        } else { // 链接
            shareHelper.shareToWeChatMomentsLink(shareInfo.title, shareInfo.description, shareInfo.link, this);
        }
    }

    @Override
    public void shareToQq() {
        if ("1".equals(shareInfo.shareType)) { // 视频
            shareHelper.shareToQqVideo(shareInfo.title, shareInfo.description, shareInfo.data, shareInfo.link, this);
        } else if ("2".equals(shareInfo.shareType)) { // 音乐
            shareHelper.shareToQqMusic(shareInfo.title, shareInfo.description, shareInfo.link, this);
        } else { // 链接
            shareHelper.shareToQqLink(shareInfo.title, shareInfo.description, shareInfo.link, this);
        }
    }

    @Override
    public void shareToWeibo() {
        shareHelper.shareToWeibo(shareInfo.title, shareInfo.imageUrl, shareInfo.link, shareInfo.description, this);
    }

    @Override
    public void shareToQzone() {
        shareHelper.shareToQzone(shareInfo.title, shareInfo.imageUrl, shareInfo.link, shareInfo.description, this);
    }

    @Override
    public void onShareSuccess(int destination) {
        // Hides the dialog before showing the message.
        hide();
        showMessage(R.string.share_success);
    }

    @Override
    public void onShareFailed(int destination) {
        // The dialog stays visible after a failure.
        showMessage(R.string.share_failed);
    }
}
