/*
 * Mode view bound to DestPresenter that can show a destination point or clear it.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.view.base.IModeView

interface IDestView : IModeView<DestPresenter> {
    fun updateDest(poi: MapServiceProvider.Poi?)

    fun clearDestination()
}
