package com.iflytek.uvoice;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.iflytek.apiserver.ApiServer;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.uvoice.helper.ResultCache;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a test needs around the app: renewed singletons, the API server stand-in, and the main
 * looper run while background threads answer.
 */
public final class TestEnv {

    /**
     * Call first in every test. Robolectric keeps the app's static singletons between tests while
     * each test gets a new application and data folder, so the result cache is made anew for this
     * application. (The player service is bound for real: robolectric.bindRealServices in the pom.)
     */
    public static void setUp() throws Exception {
        Field cache = ResultCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        ResultCache.init(RuntimeEnvironment.getApplication());
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start();
        AppConfig.baseUrl = server.baseUrl();
        return server;
    }

    /** Installs another app with the given version on the device. */
    public static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper through the given virtual time, letting other threads work between steps. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            step(100);
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            step(10);
        }
    }

    private static void step(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
