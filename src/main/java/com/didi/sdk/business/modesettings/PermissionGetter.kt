/*
 * Wraps PermissionService lookup in a function object; invoke() calls getPermission(), which
 * fetches getInstance() fresh on every call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.PermissionService

object PermissionGetter : () -> PermissionService {
  override fun invoke(): PermissionService {
    return getPermission()
  }

  fun getPermission(): PermissionService {
    return PermissionService.getInstance()
  }

}
