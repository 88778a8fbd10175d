/*
 * Each method opens CommonH5Activity with a URL and a title, passed as the "link_url" and "title"
 * extras. The URL comes from the cached AppBaseConfigResult when it holds a non-empty value for
 * that page, and from a bundled string resource otherwise. Either way the URL goes through
 * UrlUtil.buildUrl before use, and the screen is started with startActivityWithAnim.
 */
package com.iflytek.uvoice.helper;

import android.content.Intent;

import com.iflytek.commonactivity.AnimationActivity;
import com.iflytek.common.utils.StringUtils;
import com.iflytek.common.util.log.Logger;
import com.iflytek.uvoice.util.UrlUtil;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.sdgdfh.dfgj.R;

/**
 * 通用协议类链接打开(优先使用动态配置的链接)
 */
public class ProtocolLinkHelper {

    /**
     * 打开 用户协议
     */
    public static void openUserAgreement(AnimationActivity activity) {
        AppBaseConfigResult appBaseConfig = ResultCache.getAppBaseConfig();
        String url = activity.getString(R.string.protocol_url);
        // A missing cached config or an empty field both keep the bundled URL.
        if (appBaseConfig != null && StringUtils.isNotEmpty(appBaseConfig.agreement_url)){
            url = appBaseConfig.agreement_url;
            Logger.debug("dev01","服务端配置了用户服务条款：" + url);
        }
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra("link_url", UrlUtil.buildUrl(url,activity));
        intent.putExtra("title", activity.getString(R.string.user_protocol));
        activity.startActivityWithAnim(intent);
    }

    /**
     * 打开 隐私问题
     */
    public static void openPrivacyPolicy(AnimationActivity activity){
        AppBaseConfigResult appBaseConfig = ResultCache.getAppBaseConfig();
        String url = activity.getString(R.string.privacy_url);
        if (appBaseConfig != null && StringUtils.isNotEmpty(appBaseConfig.privacy_url)) {
            url = appBaseConfig.privacy_url;
        }
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra("link_url", UrlUtil.buildUrl(url,activity));
        intent.putExtra("title", activity.getString(R.string.privacy_protocol));
        activity.startActivityWithAnim(intent);
    }

    /**
     * 打开注销协议页面
     */
    public static void openUnregisterPage(AnimationActivity activity) {
        AppBaseConfigResult appBaseConfig = ResultCache.getAppBaseConfig();
        String url = activity.getString(R.string.user_unregister_url);
        if (appBaseConfig != null && StringUtils.isNotEmpty(appBaseConfig.user_unregister_url)) {
            url = appBaseConfig.user_unregister_url;
        }
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra("link_url", UrlUtil.buildUrl(url,activity));
        intent.putExtra("title", activity.getString(R.string.user_unregister_protocol));
        activity.startActivityWithAnim(intent);
    }

    /**
     * 打开新手配音指南 等web页面
     */
    public static void openGuide(AnimationActivity activity, int title) {
        // Uses help_url, and unlike the other methods it takes the title as a string resource id
        // from the caller.
        AppBaseConfigResult appBaseConfig = ResultCache.getAppBaseConfig();
        String url = activity.getString(R.string.new_user_guide);
        if (appBaseConfig != null && StringUtils.isNotEmpty(appBaseConfig.help_url)) {
            url = appBaseConfig.help_url;
        }
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra("link_url", UrlUtil.buildUrl(url,activity));
        intent.putExtra("title", activity.getString(title));
        activity.startActivityWithAnim(intent);
    }
}
