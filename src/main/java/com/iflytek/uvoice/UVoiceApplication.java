/*
 * Sets up the app, but only in the process named after the package. In that process onCreate
 * initializes channel config, caches, image loading, the player binding, user state, the
 * environment, push registration, crash reporting and the HTTP cache, in that order. It keeps a
 * binding to the music player service; PlayerConnection fills playerService asynchronously, so
 * getPlayerService can return null right after a bind and rebinds whenever it finds none. A lazily
 * built ApplicationHelper is dropped by clearUserData together with other per-user state.
 */
package com.iflytek.uvoice;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.iflytek.common.system.StorageManager;
import com.iflytek.common.utils.ProcessUtils;
import com.iflytek.common.utils.image.ImageManager;
import com.iflytek.commonbizhelper.CommonBizHelper;
import com.iflytek.commonbizhelper.splash.SplashPicLoader;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.core.AppEnvironment;
import com.iflytek.domain.core.UserDataCleaner;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.http.HttpConfig;
import com.iflytek.http.log.LogConfig;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.helper.ApplicationHelper;
import com.iflytek.uvoice.helper.ChannelConfigInitializer;
import com.iflytek.uvoice.helper.FirstReleaseHelper;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.res.manager.ResourceManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;

public class UVoiceApplication extends android.support.multidex.MultiDexApplication {

    private static UVoiceApplication instance;

    /**
     * Normally returns the object the framework built, since the constructor stores itself in
     * instance.
     */
    public static synchronized UVoiceApplication getInstance() {
        if (instance == null) {
            instance = new UVoiceApplication();
        }
        return instance;
    }

    public UVoiceApplication() {
        instance = this;
    }

    /**
     * Holds the result of bindService and keeps bindPlayerService from binding twice;
     * playerService is the connected service, or null until onServiceConnected runs.
     */
    private boolean serviceBound = false;
    private PlayerConnection playerConnection;
    private PlayerService playerService;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("", "UVoiceApplication onCreate");

        // 避免Application的onCreate在子进程中调用
        if (!isMainProcess()) {
            return;
        }
        ChannelConfigInitializer.init(this);
        ResultCache.init(this);
        SplashPicLoader.init(this);
        ImageManager.getInstance().init(this);
        bindPlayerService();
        // UserManager must be initialized before initCrashReport, which asks it whether a user is
        // logged in in order to attach the user id.
        initUserDomain();
        AppEnvironment.getInstance().init(this, false, "1.9.17");
        // The HMS agent is set up only when FirstReleaseHelper reports a first release.
        if (FirstReleaseHelper.isFirstRelease()) {
            HMSAgent.init(this);
        }
        registerXGPush();
        initCrashReport();
        LogConfig.setEnabled(false);
        HttpConfig.setCacheDir(StorageManager.getDirectory(this, "okhttp"));
    }

    private void initCrashReport() {
        // The report carries the channel from AppConfig and a fixed version and package name; a
        // user id is added only when a user is logged in.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppChannel(AppConfig.channel);
        strategy.setAppVersion("1.9.17");
        strategy.setAppPackageName("com.iflytek.uvoice");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        if (UserManager.getInstance().isLogin()) {
            CrashReport.setUserId(UserManager.getInstance().getUserId());
        }
    }

    private void initUserDomain() {
        UserManager.getInstance().init(this);
    }

    /**
     * Starting the service before binding keeps it running after an unbind, and BIND_AUTO_CREATE
     * creates it if needed. A false return from bindService leaves serviceBound false, so a later
     * call tries again.
     */
    private void bindPlayerService() {
        if (!serviceBound) {
            playerConnection = new PlayerConnection();
            Intent intent = new Intent(this, PlayerService.class);
            startService(intent);
            serviceBound = bindService(intent, playerConnection,
                    BIND_AUTO_CREATE);
        }

    }

    /**
     * Clears both the flag and the connection, so the next bindPlayerService builds a fresh
     * PlayerConnection.
     */
    public void unbindPlayerService() {
        if (serviceBound && playerConnection != null) {
            unbindService(playerConnection);
            serviceBound = false;
            playerConnection = null;
        }
    }

    /**
     * When no service is connected, this tears down any old binding and binds again. Because
     * connecting is asynchronous, the same call still returns null; a later call gets the service
     * once onServiceConnected has run.
     */
    public PlayerService getPlayerService() {
        if (playerService == null) {
            unbindPlayerService();
            bindPlayerService();
        }
        return playerService;
    }

    public class PlayerConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder to be the service's PlayerBinder, which hands back the
            // PlayerService object itself.
            playerService = ((PlayerService.PlayerBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Nulling the field makes the next getPlayerService call rebind.
            playerService = null;
        }
    }

    private ApplicationHelper helper;

    /**
     * Built on first use; after clearUserData the next call builds a new helper.
     */
    public ApplicationHelper getHelper() {
        if (helper == null) {
            helper = new ApplicationHelper();
        }
        return helper;
    }

    /**
     * Drops the helper, then clears user data, shared business state and loaded resources.
     */
    public void clearUserData() {
        helper = null;
        UserDataCleaner.getInstance().clear();
        CommonBizHelper.clear();
        ResourceManager.release();
    }

    private boolean isMainProcess() {
        String mainProcessName = getPackageName();
        String processName = ProcessUtils.getProcessName(this);
        // An empty process name counts as "not main", so onCreate then skips all initialization.
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        return mainProcessName.equals(processName);
    }

    private void registerXGPush() {
        // Both callbacks only log, either the device token on success or the error code and
        // message on failure.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

}
