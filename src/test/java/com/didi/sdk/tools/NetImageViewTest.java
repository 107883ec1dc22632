/*
 * Checks that NetImageView.loadImage, given a file URI, ends with the picture set as the view's
 * drawable. An 8x6 PNG is written to the cache directory and the load is started. The test then
 * polls the main looper until a drawable appears and compares the aspect ratio, not the exact
 * size.
 */
package com.didi.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.didi.sdk.tools.widgets.NetImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetImageViewTest {
    @Test public void loadImageShowsThePicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "pic.png");
        // try-with-resources closes the stream, so the PNG is complete on disk before the view
        // reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NetImageView view = new NetImageView(activity, null, 0);
        activity.setContentView(view);

        view.loadImage(file.toURI().toString());
        // This allows up to 200 rounds of 20 ms, about 4 s. Real sleeps let the load progress, and
        // idle() runs what it posts to the main looper. On timeout getDrawable() is still null and
        // the assertion below throws NullPointerException.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Glide fits the 8x6 picture to the view: the shape stays
        assertEquals(view.getDrawable().getIntrinsicWidth() * 6, view.getDrawable().getIntrinsicHeight() * 8);
    }
}
