package com.didi.sdk.foundation.location

import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.Logger
import com.didichuxing.bigdata.dp.locsdk.DIDILocation
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * LocationService's provider: fixes of the location SDK, set up from [LocationConstants], handed
 * to the listeners as [LocationServiceProvider.LocationData] holding the SDK's [DIDILocation]. The
 * first fix starts the city-id update, which then repeats every
 * [LocationFlavor.getUpdateCityInterval]; city id and name come from [CityIdCache].
 */
class LocationServiceProviderImpl : LocationServiceProvider {

    private val listeners = CopyOnWriteArrayList<LocationServiceProvider.LocationListener>()
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var lastFix: DIDILocation? = null

    @Volatile
    private var frequency = DEFAULT_FREQUENCY

    @Volatile
    private var locating = false

    @Volatile
    private var cityUpdateScheduled = false

    private val manager: DIDILocationManager by lazy {
        DIDILocationManager.getInstance(ContextProviderService.getInstance().context).apply {
            setAppId(LocationConstants.APP_ID)
            setCoordinateType(LocationConstants.COORDINATE_TYPE.value)
            setUseFlp(LocationConstants.FLP_ENABLE)
        }
    }

    private val sdkListener = object : DIDILocationListener {
        override fun onLocationChanged(location: DIDILocation) {
            lastFix = location
            val data = LocationServiceProvider.LocationData(location)
            for (listener in listeners) {
                listener.onLocationUpdate(data)
            }
            if (!cityUpdateScheduled) {
                cityUpdateScheduled = true
                updateCityId()
            }
        }

        override fun onLocationError(errCode: Int, message: String?) {
            locating = false
            Logger.getInstance().warn("$TAG location error $errCode: $message")
        }
    }

    private val cityUpdate = Runnable { updateCityId() }

    private val cityIdCallback = object : LocationServiceProvider.GetCityIdCallback {
        override fun onSuccess(cityId: String) {
            Logger.getInstance().info("$TAG city id $cityId")
        }

        override fun onFailure() {
            Logger.getInstance().warn("$TAG city id update failed, keeping ${CityIdCache.get().cityId}")
        }
    }

    init {
        startLocating()
    }

    /**
     * The last fix; before the first one, the platform's last known fix when the cache toggle
     * allows it.
     */
    override fun getLastLocation(): LocationServiceProvider.DriverLocation? {
        val fix = lastFix ?: if (LocationFlavor.isLocationCacheEnable()) manager.lastKnownLocation else null
        return fix?.let { LocationServiceProvider.DriverLocation(it.latitude, it.longitude) }
    }

    override fun getCityId(): String? = CityIdCache.get().cityId

    override fun getCityName(): String? = CityIdCache.get().cityName

    /**
     * 2 with GPS and network location on, 1 with both off, 0 with network only, 3 with GPS only.
     */
    override fun getToggleState(): Int {
        val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return when {
            gps && network -> 2
            !gps && !network -> 1
            network -> 0
            else -> 3
        }
    }

    override fun addLocationListener(listener: LocationServiceProvider.LocationListener) {
        listeners.addIfAbsent(listener)
        startLocating()
    }

    override fun removeLocationListener(listener: LocationServiceProvider.LocationListener) {
        listeners.remove(listener)
    }

    override fun setLocateFrequency(frequency: Long) {
        if (frequency != this.frequency) {
            this.frequency = frequency
            locating = false
        }
        startLocating()
    }

    /**
     * Requests fixes at the current frequency unless they already come; a request the SDK refuses
     * (no permission yet) is tried again at the next listener or frequency.
     */
    @Synchronized
    private fun startLocating() {
        if (locating) return
        locating = manager.requestLocationUpdates(sdkListener, frequency, LocationConstants.KEY_DRIVER_LOCATE_MODULE) ==
                DIDILocationManager.ERROR_OK
    }

    private fun updateCityId() {
        handler.removeCallbacks(cityUpdate)
        LocationFlavor.updateCityId(cityIdCallback)
        handler.postDelayed(cityUpdate, LocationFlavor.getUpdateCityInterval())
    }

    private companion object {
        const val TAG = "LocationService -> "
        const val DEFAULT_FREQUENCY = 3000L
    }
}
