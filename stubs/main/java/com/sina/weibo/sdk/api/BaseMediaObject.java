// Stand-in for the Weibo SDK's media object base. Fields keep the scrambled names the code writes:
// a link, c id, d title, e description; a(Bitmap) sets the thumbnail (f, JPEG bytes).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {
    public String a;
    public String c;
    public String d;
    public String e;
    public byte[] f;

    public void a(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        f = out.toByteArray();
    }

    /** Writes what is shared into the extras handed to Weibo. */
    public void toBundle(Bundle bundle) {
        bundle.putString("media_type", getClass().getSimpleName());
        bundle.putString("url", a);
        bundle.putString("identify", c);
        bundle.putString("title", d);
        bundle.putString("description", e);
        bundle.putByteArray("thumb", f);
    }
}
