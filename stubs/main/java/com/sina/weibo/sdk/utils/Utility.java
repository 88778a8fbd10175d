// Stand-in for the Weibo SDK's utility class: generateGUID() makes a unique id.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
