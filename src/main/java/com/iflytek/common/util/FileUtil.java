/*
 * Checks paths on disk; null or empty paths count as absent, and isFileExists also rejects
 * directories.
 */
package com.iflytek.common.util;

import com.iflytek.common.utils.StringUtils;

import java.io.File;

public class FileUtil {

    public static boolean exists(String path) {
        return StringUtils.isNotEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return exists(path) && new File(path).isFile();
    }
}
