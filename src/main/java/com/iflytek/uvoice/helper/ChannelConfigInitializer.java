/*
 * Fills the static AppConfig fields at startup: base URL, app id and a fixed client version, the
 * channel and its enabled flag, and a version number. The channel comes from the packaged channel
 * string when it has the expected form, and from a string resource otherwise. The version number
 * is copied only when a cached base config exists.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.channel.reader.core.ChannelUtil;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.util.PrefsUtil;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.sdgdfh.dfgj.R;

/**
 * 配置渠道、网络类配置
 *
 */
public class ChannelConfigInitializer {

    public static void init(Context context){
        boolean isChangeNet = (Boolean)PrefsUtil.get(context, "CHANGENET", false);
        AppConfig.baseUrl = "http://m.voice.example/api-mobile/";

        AppConfig.appId = UVoiceApplication.getInstance().getString(R.string.app_id);// 通过资源文件获取appId
        AppConfig.clientVersion = "1.0";
        final String channelInfo = ChannelUtil.getChannel(context);
        Log.e("dev01","channelInfo: " + channelInfo);
        if (TextUtils.isEmpty(channelInfo)) {
            AppConfig.channel = context.getString(R.string.app_channel);
            AppConfig.channelEnabled = false;
        } else {
            // The string must split into exactly three parts on "_": for "abc _1_x" the channel is
            // "abc" and it is enabled. Any other count falls back to the resource channel,
            // disabled.
            String[] array = channelInfo.split("_");
            if (array.length == 3) {
                AppConfig.channel = array[0].replaceAll("\\s", ""); //去除空格
                AppConfig.channelEnabled = TextUtils.equals(array[1].trim(),"1");
            } else {
                AppConfig.channel = context.getString(R.string.app_channel);
                AppConfig.channelEnabled = false;
            }
        }
        AppBaseConfigResult configResult = ResultCache.getAppBaseConfig();
        if (configResult != null) {
            // With no cached config, versionNum keeps its earlier value.
            AppConfig.versionNum = configResult.version_num; // 版本号
        }
    }
}
