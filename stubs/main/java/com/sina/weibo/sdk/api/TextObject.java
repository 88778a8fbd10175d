// Stand-in for the Weibo SDK's text object.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class TextObject extends BaseMediaObject {
    public String text;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("text", text);
    }
}
