/*
 * Supplies a new WebUtils on each call, usable as a function value.
 */
package com.didi.sdk.foundation.hybrid

internal object WebUtilsInstanceFactory : () -> WebUtils {
    override fun invoke(): WebUtils = create()

    fun create() = WebUtils()
}
