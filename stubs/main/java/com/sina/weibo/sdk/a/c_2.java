// Stand-in for the Weibo SDK's auth listener, under the scrambled names the code uses:
// a(Bundle) new token values, a() cancelled, a(exception) failed.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c_2 {
    void a(Bundle values);

    void a();

    void a(com.sina.weibo.sdk.c.b_2 e);
}
