// Stand-in for the WeChat open SDK's video media object.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("media_type", "video");
        bundle.putString("url", videoUrl);
    }
}
