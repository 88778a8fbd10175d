package com.iflytek.common.util;

import java.io.File;

public class FileNameUtil {

    /**
     * 文件名（含扩展名），路径为空时返回空串
     */
    public static String getName(String path) {
        // Takes the last path segment, e.g. "/a/b/c.mp3" gives "c.mp3".
        return path == null ? "" : new File(path).getName();
    }
}
