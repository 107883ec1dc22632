/*
 * Holds one emptiness test, the same as StringUtils.isEmpty.
 */
package com.peltelin.driver.util;

/**
 * Text checks.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** True for null and for the empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
