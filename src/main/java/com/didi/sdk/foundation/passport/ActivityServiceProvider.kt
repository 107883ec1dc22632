/*
 * Acts as a () -> ActivityService function; each invoke goes through getActivityService to
 * ActivityService.getInstance, and nothing is cached.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ActivityService

internal object ActivityServiceProvider : () -> ActivityService {
    override fun invoke(): ActivityService {
        return getActivityService()
    }

    fun getActivityService(): ActivityService {
        return ActivityService.getInstance()
    }
}
