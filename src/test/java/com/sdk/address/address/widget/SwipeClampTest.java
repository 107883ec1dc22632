/*
 * Checks how two swipe drag callbacks clamp a row's horizontal drag. The content may move left by
 * at most the width of the action view behind it, and never right of 0. Views are laid out by hand
 * at fixed widths, since nothing measures them in the test.
 */
package com.sdk.address.address.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeClampTest {
    private static View sized(Context c, int width) {
        View v = new View(c);
        v.layout(0, 0, width, 40);
        return v;
    }

    @Test public void rowsSlideLeftAtMostTheirActionWidth() {
        Context c = RuntimeEnvironment.getApplication();
        View content = sized(c, 300);
        CommonAddressItemView item = new CommonAddressItemView(c, content, new View(c), sized(c, 120));
        ItemSwipeCallback itemDrag = new ItemSwipeCallback(item);
        // -150 is past the 120-wide action view, so it clamps to -120. 30 clamps to 0, and -60
        // lies within the range and passes unchanged.
        assertEquals(-120, itemDrag.clampViewPositionHorizontal(content, -150, -150));
        assertEquals(0, itemDrag.clampViewPositionHorizontal(content, 30, 30));
        assertEquals(-60, itemDrag.clampViewPositionHorizontal(content, -60, -60));

        View sweepContent = sized(c, 300);
        SweepView sweep = new SweepView(c, sweepContent, sized(c, 200), true);
        SweepDragCallback sweepDrag = new SweepDragCallback(sweep);
        sweepDrag.tryCaptureView(sweepContent, 0);
        assertEquals(-200, sweepDrag.clampViewPositionHorizontal(sweepContent, -260, -260));
        assertEquals(0, sweepDrag.clampViewPositionHorizontal(sweepContent, 10, 10));
    }
}
