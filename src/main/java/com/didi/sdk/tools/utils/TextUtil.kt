/*
 * A single null-safe emptiness check, callable from Java as a static method.
 */
package com.didi.sdk.tools.utils

object TextUtil {

    /**
     * Null and zero-length text are empty; blank text is not.
     */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
