/*
 * Checks that StringUtils.highlight removes the braces around a marked part of the text and
 * colours only that part with the given hex colour.
 */
package com.didi.sdk.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.didi.sdk.tools.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test public void highlightColoursOnlyTheBracedText() {
        // The cast fails with ClassCastException if highlight returns plain text with no spans.
        Spanned s = (Spanned) StringUtils.highlight("Pay {20} yuan", "#FF0000");
        assertEquals("Pay 20 yuan", s.toString());
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        // With the braces removed, "20" sits at offsets 4 to 6 of "Pay 20 yuan", and the single
        // span has to cover exactly that range.
        assertEquals("20", s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
    }
}
