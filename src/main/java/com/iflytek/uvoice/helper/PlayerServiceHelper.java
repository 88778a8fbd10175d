/*
 * Static shortcut that asks the application instance for its PlayerService on every call, with
 * nothing cached here.
 */
package com.iflytek.uvoice.helper;

import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.UVoiceApplication;

/**
 * 取得应用绑定的播放服务；绑定完成前为 null
 */
public class PlayerServiceHelper {

    public static PlayerService getPlayerService() {
        return UVoiceApplication.getInstance().getPlayerService();
    }
}
