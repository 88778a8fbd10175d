/*
 * Tests the two static sync calls of UVoiceService against the local ApiServer. syncConfig must
 * fill ResultCache with the base config and the synthesis servers, and syncUserInfo must replace
 * the stored user with the server's copy. Both calls finish asynchronously, so each test polls
 * with TestEnv.waitFor before asserting. tearDown saves an empty UserInfo so a login made here
 * does not reach later tests.
 */
package com.iflytek.uvoice.service;

import android.content.Context;

import com.iflytek.apiserver.ApiServer;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.config.AppConfig;
import com.iflytek.domain.manager.UserManager;
import com.iflytek.network.base.RequestCallback;
import com.iflytek.network.base.ResponseData;
import com.iflytek.uvoice.TestEnv;
import com.iflytek.uvoice.helper.ResultCache;
import com.iflytek.uvoice.http.request.user.PhoneLoginRequest;
import com.iflytek.uvoice.http.request.user.SmsCodeRequest;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.user.User_loginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UVoiceServiceTest {
    private ApiServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        server = TestEnv.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        UserManager.getInstance().saveUserInfo(context, new UserInfo());
    }

    @Test
    public void syncConfigCachesTheBaseConfigAndTheSynthesisServers() throws Exception {
        // versionNum is reset to 0 first, so the later check for 1917 can only pass if syncConfig
        // wrote the value from the response.
        AppConfig.versionNum = 0;
        UVoiceService.syncConfig(context);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ResultCache.getAppBaseConfig() != null && ResultCache.getAppSynthServer() != null;
            }
        });
        AppBaseConfigResult config = ResultCache.getAppBaseConfig();
        String base = server.baseUrl();
        assertEquals(base + "files/agreement.html", config.agreement_url);
        assertArrayEquals(new String[]{base + "files/splash.png"}, config.splash_pics);
        assertEquals("800012345", config.qq);
        assertEquals(1917, AppConfig.versionNum);
        // getServer maps the name "xiaofeng" to the server's "synth" path, built on the same base
        // URL.
        assertEquals(base + "synth", ResultCache.getAppSynthServer().getServer("xiaofeng"));
    }

    @Test
    public void syncUserInfoSavesTheServersUser() throws Exception {
        // The callback is an anonymous class, so it writes its result into a one-slot array held
        // by a final local variable.
        final UserInfo[] logged = new UserInfo[1];
        // The request has no callback. The code that was sent is read back from the server's
        // lastSmsCode once that value is no longer null.
        new SmsCodeRequest(null, "13900001111", "1").send(context);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastSmsCode("13900001111") != null;
            }
        });
        new PhoneLoginRequest(new RequestCallback() {
            @Override
            public void onResponse(ResponseData response, int errorCode) {
                logged[0] = ((User_loginResult) response).userInfo;
            }
        }, "13900001111", "", server.lastSmsCode("13900001111")).send(context);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return logged[0] != null;
            }
        });
        // The stale user carries only the id. syncUserInfo has to fetch the phone and nickname for
        // that id, and the test waits until the phone appears.
        UserInfo stale = new UserInfo();
        stale.id = logged[0].id;
        UserManager.getInstance().saveUserInfo(context, stale);
        UVoiceService.syncUserInfo(context);
        TestEnv.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "13900001111".equals(UserManager.getInstance().getPhone());
            }
        });
        // The server's user is expected to be named "用户" followed by the last four digits of the
        // phone.
        assertEquals("用户1111", UserManager.getInstance().getNickname());
    }
}
