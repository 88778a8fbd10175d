/*
 * Clears shared business state; cancelled downloads stop and deliver no further callbacks.
 */
package com.iflytek.commonbizhelper;

import com.iflytek.commonbizhelper.download.DownloadManager;

/**
 * 业务公共模块的内存状态清理
 */
public class CommonBizHelper {

    /**
     * 取消仍在进行的下载
     */
    public static void clear() {
        DownloadManager.getInstance().cancelAll();
    }
}
