// Stand-in for the WeChat open SDK's share request (message and scene: 0 chat, 1 moments) and its answer.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Share request with an empty answer; toBundle writes the message as flat extras.
 */
public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public void toBundle(Bundle bundle) {
            bundle.putString("command", "send_message");
            bundle.putInt("scene", scene);
            bundle.putString("title", message.title);
            bundle.putString("description", message.description);
            bundle.putByteArray("thumb", message.thumbData);
            if (message.mediaObject != null) {
                message.mediaObject.serialize(bundle);
            }
        }
    }

    public static class Resp extends BaseResp {
    }
}
