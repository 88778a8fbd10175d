/*
 * Reads the channel switch in AppConfig to decide whether this is a first release and which splash
 * mark drawable to use.
 */
package com.iflytek.uvoice.helper;

import com.iflytek.domain.config.AppConfig;
import com.sdgdfh.dfgj.R;

/**
 * 渠道首发：渠道信息中的开关为1时是首发版本
 */
public class FirstReleaseHelper {

    public static boolean isFirstRelease() {
        return AppConfig.channelEnabled;
    }

    /**
     * 闪屏上的首发标识，非首发时为0
     */
    public static int getImageResId() {
        return isFirstRelease() ? R.drawable.first_release_mark : 0;
    }
}
