/*
 * Stand-in for the image pipeline's SimpleDraweeView, whose native code cannot load on this host:
 * a plain ImageView that shows res:///<id> resources, local files and http(s) pictures.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.io.InputStream;
import java.net.URL;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public Uri getImageUri() {
        return uri;
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        String scheme = uri.getScheme();
        // Unlike Fresco, which decodes off the main thread and caches, res URIs here, and file
        // paths below, are decoded on the calling thread with no cache.
        if ("res".equals(scheme)) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // Each http(s) URI starts its own thread and downloads again, with no cache; a null
            // bitmap leaves the old image shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = download(uri.toString());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && uri.equals(SimpleDraweeView.this.uri)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        } else {
            setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    private static Bitmap download(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
