// Stand-in for the WeChat open SDK's music media object: the music page and the audio stream.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("media_type", "music");
        bundle.putString("url", musicUrl);
        bundle.putString("data_url", musicDataUrl);
    }
}
