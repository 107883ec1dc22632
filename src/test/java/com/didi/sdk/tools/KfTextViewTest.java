/*
 * Checks that tapping inside a link in a KfTextView reports the link's text and URL to its
 * listener. The test lays the view out by hand, finds the screen point of a character inside the
 * link from the text Layout, and sends a down/up pair at that point.
 */
package com.didi.sdk.tools;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Html;
import android.text.Layout;
import android.view.MotionEvent;

import com.didi.sdk.tools.widgets.KfTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KfTextViewTest {
    @Test public void tapOnALinkGoesToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KfTextView view = new KfTextView(activity, null, 0);
        // Two slots filled by the listener: [0] is the link text and [1] is its URL. Both stay
        // null if the tap misses the link.
        String[] clicked = new String[2];
        view.setOnLinkClickListener((text, url) -> { clicked[0] = text; clicked[1] = url; });
        view.setText(Html.fromHtml("Read <a href=\"https://example.com/terms\">terms</a> now"));
        activity.setContentView(view);
        // Zero specs are MeasureSpec.UNSPECIFIED, so the view sizes itself to its text and a
        // Layout exists before the coordinates are read.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Layout layout = view.getLayout();
        // "Read " is 5 characters, so the link covers offsets 5 to 9 and offset 7 falls inside it.
        // Padding is added because Layout coordinates start inside the padding.
        float x = layout.getPrimaryHorizontal(7) + view.getTotalPaddingLeft();
        // This is the vertical middle of the single line, shifted by the top padding in the same
        // way.
        float y = (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f + view.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event keeps the down time and comes 50 ms later, well below the platform
        // long-press timeout.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertArrayEquals(new String[] {"terms", "https://example.com/terms"}, clicked);
    }
}
