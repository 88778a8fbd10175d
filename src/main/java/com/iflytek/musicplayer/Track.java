/*
 * Playable audio: each implementation reports the address its audio is loaded from.
 */
package com.iflytek.musicplayer;

/**
 * 可播放的音频
 */
public interface Track {
    String getUrl();
}
