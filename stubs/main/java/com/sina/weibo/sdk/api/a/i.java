// Stand-in for the Weibo SDK's share request, under the scrambled names the code uses: a transaction, c message.
package com.sina.weibo.sdk.api.a;

public class i {
    public String a;
    public com.sina.weibo.sdk.api.b_2 c;
}
