/*
 * Exposes ToastService.getInstance() as a function value; invoke() forwards to getToastService(),
 * and the object holds no fields of its own.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ToastService

object ToastServiceGetter : () -> ToastService {
  override fun invoke(): ToastService {
      return getToastService()
  }

  fun getToastService(): ToastService {
    return ToastService.getInstance()
  }
}
