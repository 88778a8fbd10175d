/*
 * Parses a decimal int after trimming whitespace, e.g. " 42 " gives 42; null and out-of-range
 * input are caught too.
 */
package com.iflytek.common.utils;

public class NumberUtils {

    /**
     * 解析失败时返回0
     */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
