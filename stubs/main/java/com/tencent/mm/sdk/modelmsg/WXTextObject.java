// Stand-in for the WeChat open SDK's text media object.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("media_type", "text");
        bundle.putString("text", text);
    }
}
