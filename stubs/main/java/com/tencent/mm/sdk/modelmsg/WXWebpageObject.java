// Stand-in for the WeChat open SDK's web page media object.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("media_type", "webpage");
        bundle.putString("url", webpageUrl);
    }
}
