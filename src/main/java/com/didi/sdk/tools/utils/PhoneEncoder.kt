/*
 * Base64 of the number's UTF-8 bytes on one line, with no line breaks added: e.g. "123" gives
 * "MTIz".
 */
package com.didi.sdk.tools.utils

import android.util.Base64

/**
 * Encodes a phone number for local storage, so stored rows do not hold it in the clear: Base64 of
 * its UTF-8 bytes. Null stays null; the same number always gives the same code.
 */
object PhoneEncoder {

    @JvmStatic
    fun encode(phone: String?): String? {
        if (phone == null) {
            return null
        }
        return Base64.encodeToString(phone.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
