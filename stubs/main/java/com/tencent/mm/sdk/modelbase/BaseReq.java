// Stand-in for the WeChat open SDK's request base: a request knows how to write itself into the intent handed to WeChat.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract void toBundle(Bundle bundle);
}
