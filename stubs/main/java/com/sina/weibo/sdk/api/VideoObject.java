// Stand-in for the Weibo SDK's video object.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class VideoObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("data_url", dataUrl);
        bundle.putString("data_hd_url", dataHdUrl);
        bundle.putInt("duration", duration);
    }
}
