// Stand-in for the Weibo SDK's text object; g is the text (scrambled name as the code writes it).
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class TextObject extends BaseMediaObject {
    public String g;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("text", g);
    }
}
