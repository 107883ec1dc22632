package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ContextProviderService

/**
 * Resolves a string resource id against the application context; non-positive ids yield "".
 */
object PermissionStrings {

    @JvmStatic
    fun getString(id: Int): String {
        // Ids of zero or below short-circuit to "" without touching the context, so unset resource ids
        // are harmless.
        return if (id <=0) "" else ContextProviderService.getInstance().appContext.getString(id)
    }
}
