// Stand-in for the Weibo SDK's media object base; setThumbImage keeps the thumbnail as JPEG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** Writes what is shared into the extras handed to Weibo. */
    public void toBundle(Bundle bundle) {
        bundle.putString("media_type", getClass().getSimpleName());
        bundle.putString("url", actionUrl);
        bundle.putString("identify", identify);
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putByteArray("thumb", thumbData);
    }
}
