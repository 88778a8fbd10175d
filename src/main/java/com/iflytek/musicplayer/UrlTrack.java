/*
 * A Track holding one address, fixed at construction and returned unchanged, even when null.
 */
package com.iflytek.musicplayer;

/**
 * 以网络或本地地址表示的音频
 */
public class UrlTrack implements Track {
    private final String url;

    public UrlTrack(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
