// Stand-in for the Huawei Mobile Services agent (HMSAgent): Huawei ID sign-in.
// It answers with the account set beforehand through Hwid.setSignInAccount (a test or the start command), else a failure code.
package com.huawei.android.hms.agent;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public final class HMSAgent {
    /** Sign-in asked before init. */
    public static final int NO_INIT = -1000;
    /** No Huawei account signed in on this device. */
    public static final int SIGN_IN_FAILED = -1005;

    private static Application application;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static final class Hwid {
        private static SignInHuaweiId account;

        private Hwid() {
        }

        /** The device's Huawei account; null signs it out. */
        public static void setSignInAccount(SignInHuaweiId signedIn) {
            account = signedIn;
        }

        /** Answers on the main thread, as the service does. */
        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            final SignInHuaweiId answer = account;
            final int rst = application == null ? NO_INIT : answer == null ? SIGN_IN_FAILED : 0;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(rst, rst == 0 ? answer : null);
                }
            });
        }
    }
}
