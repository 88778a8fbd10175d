// Stand-in for the Weibo SDK's video object; i / j are the data URLs, k the duration (scrambled names as the code writes them).
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class VideoObject extends BaseMediaObject {
    public String i;
    public String j;
    public int k;

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("data_url", i);
        bundle.putString("data_hd_url", j);
        bundle.putInt("duration", k);
    }
}
