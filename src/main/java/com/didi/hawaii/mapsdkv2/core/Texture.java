/*
 * Pairs an engine texture id with its bitmap. The package-private constructor means textures come
 * from MapContext.createTexture, and the width and height are read from the bitmap on each call.
 */
package com.didi.hawaii.mapsdkv2.core;

import android.graphics.Bitmap;

/**
 * A picture markers are drawn with, known to the engine by its id ({@link MapContext#createTexture}).
 */
public final class Texture {

    private final String id;
    private final Bitmap bitmap;

    Texture(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    public String getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
