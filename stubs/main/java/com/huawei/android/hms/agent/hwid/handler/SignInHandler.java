// Stand-in for the Huawei Mobile Services agent's sign-in callback.
package com.huawei.android.hms.agent.hwid.handler;

public interface SignInHandler {
    /** rst 0 with the signed-in account, else an error code and null. */
    void onResult(int rst, Object data);
}
