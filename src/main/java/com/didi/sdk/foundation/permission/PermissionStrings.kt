@file:JvmName("PermissionStrings")

package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ContextProviderService

/**
 * Resolves a string resource id against the application context; non-positive ids yield "".
 */
fun Int.getAsString(): String {
    // Ids of zero or below short-circuit to "" without touching the context, so unset resource ids
    // are harmless.
    return if (this <=0) "" else ContextProviderService.getInstance().appContext.getString(this)
}
