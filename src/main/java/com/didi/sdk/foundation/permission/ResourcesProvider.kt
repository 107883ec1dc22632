/*
 * Supplies the application context's Resources as a () -> Resources; each invocation fetches them
 * again from ContextProviderService.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.ContextProviderService

internal object ResourcesProvider : () -> Resources {

    override fun invoke(): Resources {
        return getResources()
    }

    fun getResources(): Resources {
        return  ContextProviderService.getInstance().appContext.resources
    }
}
