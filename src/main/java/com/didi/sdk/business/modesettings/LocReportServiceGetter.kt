/*
 * Turns LocationReportService.getInstance() into a function value; getLocReportService() has an
 * inferred return type, and invoke() forwards to it.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.LocationReportService

object LocReportServiceGetter : () -> LocationReportService {
  override fun invoke(): LocationReportService { return getLocReportService() }

  fun getLocReportService() = LocationReportService.getInstance()
}
