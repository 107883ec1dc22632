/*
 * Exposes ModeSettingsService.getInstance() as a no-argument function value; invoke() and
 * getModeSettings() perform the same lookup and keep no state.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ModeSettingsService

object ModeSettingsGetter : () -> ModeSettingsService {
  override fun invoke(): ModeSettingsService = getModeSettings()

  fun getModeSettings(): ModeSettingsService = ModeSettingsService.getInstance()
}
