// Stand-in for the push SDK's receiver base class (com.tencent.android.tpush): turns the SDK's message broadcast
// into an XGPushTextMessage for the app's subclass.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        }
    }
}
