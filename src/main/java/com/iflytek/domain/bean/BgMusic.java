/*
 * Describes a piece of music and works out where its download is kept: getFilePath joins
 * getFileDir, a bgmusic folder under the audio cache directory, with getFileName.
 */
package com.iflytek.domain.bean;

import com.iflytek.common.system.StorageManager;
import com.iflytek.common.util.FileNameUtil;

import java.io.File;
import java.io.Serializable;

public class BgMusic implements Serializable {
    public String music_id;
    public String audio_url;
    // 时长，秒
    public int audio_duration;
    // 1: 本地音乐
    public int mType;
    public String mLocalSrcPath;
    // 文件大小，字节
    public long mSize;

    /**
     * 下载保存的文件名：音乐id加上链接的扩展名
     */
    public String getFileName() {
        String name = FileNameUtil.getName(audio_url);
        int dot = name.lastIndexOf('.');
        // Example: music_id 12 with a name from audio_url ending in .mp3 gives 12.mp3, and a name
        // with no dot gives just 12.
        return music_id + (dot >= 0 ? name.substring(dot) : "");
    }

    public String getFileDir() {
        return StorageManager.getInstance().getAudioCacheDir() + "bgmusic";
    }

    public String getFilePath() {
        return getFileDir() + File.separator + getFileName();
    }
}
