/*
 * Stand-in for the channel reader, which reads the channel written into the installed package.
 * Here the channel is read from the system property "channel.info" (unset: no channel), which a
 * test or the start command may set.
 */
package com.channel.reader.core;

import android.content.Context;

public class ChannelUtil {

    public static String getChannel(Context context) {
        return System.getProperty("channel.info");
    }
}
