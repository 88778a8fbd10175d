// Stand-in for the Weibo SDK's multi-part message, under the scrambled names the code uses: a text, c media.
package com.sina.weibo.sdk.api;

public class b_2 {
    public TextObject a;
    public BaseMediaObject c;
}
