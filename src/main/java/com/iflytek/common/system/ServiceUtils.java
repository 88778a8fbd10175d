/*
 * Checks whether a service with the given class and package names appears among the services the
 * system reports as running.
 */
package com.iflytek.common.system;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    public static boolean isServiceRunning(Context context, String className, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for as many running services as the system will return; a match
        // needs both the class name and the package name to be equal.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName()) && packageName.equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
