/*
 * Immutable description of a download: the source url plus a target directory and file name, which
 * getFilePath joins into an absolute path.
 */
package com.iflytek.commonbizhelper.download.task;

import java.io.File;

/**
 * 下载任务：把 url 下载为 fileDir/fileName
 */
public class DownloadTask {
    public final String id;
    public final String url;
    public final String fileName;
    public final String fileDir;

    public DownloadTask(String id, String url, String fileName, String fileDir) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.fileDir = fileDir;
    }

    public String getFilePath() {
        // e.g. fileDir "/cache/splash" and fileName "ab12" give "/cache/splash/ab12".
        return new File(fileDir, fileName).getAbsolutePath();
    }
}
