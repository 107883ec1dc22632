package com.didi.sdk.foundation.map.time

import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.foundation.map.R
import java.util.concurrent.TimeUnit

object TimeFormatter {
    /**
     * Takes a duration in seconds and formats it as minutes and seconds with the localized
     * common_txt_minute_second pattern. For example, 125 gives 2 minutes and 5 seconds. A negative
     * input counts as 0.
     */
    @JvmStatic
    fun changeTimeToStr(time: Long): String {
        // Ensure time is not negative, set it to 0 if it is
        val validTime = if (time < 0) 0L else time

        // Convert total seconds to minutes
        val minutes = TimeUnit.SECONDS.toMinutes(validTime)

        // Calculate remaining seconds after accounting for minutes
        val remainingSeconds = validTime % 60

        // Get the string format for minutes and seconds
        val timeFormat = ContextProviderService.getInstance().context.getString(R.string.common_txt_minute_second)

        // Format the time in the correct string format
        return String.format(timeFormat, minutes, remainingSeconds)
    }
}
