/*
 * Holds text tests that accept null, resource lookups with optional arguments, and a parser that
 * turns the backend's brace-marked text into styled text.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Objects;

/**
 * String helpers of the app's screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return Objects.equals(a, b);
    }

    /**
     * Same test as equals: two nulls count as equal.
     */
    public static boolean isEqual(String a, String b) {
        return Objects.equals(a, b);
    }

    public static String getString(Context context, int resId, Object... args) {
        // With no arguments the plain lookup is used, so the resource text is not run through
        // format substitution.
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    /**
     * The backend's marked text: parts in braces ({...}) lose their braces and, with highlight,
     * show bold.
     */
    public static CharSequence format(String text, boolean highlight) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (text == null) {
            return out;
        }
        int i = 0;
        while (i < text.length()) {
            // An open brace with no closing brace after it ends parsing, and the rest is kept as
            // it is, brace included.
            int open = text.indexOf('{', i);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (open < 0 || close < 0) {
                out.append(text.substring(i));
                break;
            }
            out.append(text, i, open);
            // Trace: "Earn {30} now" appends "Earn ", then "30" from position 5 to 7 (bold with
            // highlight), then " now".
            int start = out.length();
            out.append(text, open + 1, close);
            if (highlight) {
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Braces do not nest: in "{a{b}c}" the first close brace ends the part "a{b", and "c}"
            // is kept as plain text.
            i = close + 1;
        }
        return out;
    }
}
