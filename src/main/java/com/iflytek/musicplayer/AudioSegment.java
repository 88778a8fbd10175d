/*
 * Serializable text piece whose audioPath stays null until a caller fills it in.
 */
package com.iflytek.musicplayer;

import java.io.Serializable;

/**
 * 一段待合成的文本，合成后记录其音频文件
 */
public class AudioSegment implements Serializable {
    public String text;
    public String audioPath;

    public AudioSegment(String text) {
        this.text = text;
    }
}
