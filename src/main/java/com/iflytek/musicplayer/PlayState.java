/*
 * Holder of the State enum that PlayerService keeps and broadcasts by name.
 */
package com.iflytek.musicplayer;

/**
 * 播放器状态
 */
public class PlayState {
    public enum State {
        IDLE, OPENING, PREPARE, PLAYING, PAUSED, STOPPED
    }
}
