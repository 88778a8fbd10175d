// Stand-in for the Weibo SDK's utility class, under the scrambled name the code uses: a() makes a unique id.
package com.sina.weibo.sdk.d;

import java.util.UUID;

public class i {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
