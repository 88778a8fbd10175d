// Stand-in for the Weibo SDK's request listener, under the scrambled names the code uses: a(String) answer, a(exception) error.
package com.sina.weibo.sdk.net;

public interface d_2 {
    void a(String response);

    void a(com.sina.weibo.sdk.c.b_2 e);
}
