/*
 * Turns the location SDK's callbacks into fixes for the registered listeners and keeps the city id
 * refreshed. startLocating runs when the provider is built, when a listener is added and when the
 * frequency is set. It requests updates from the current SDK manager unless that same instance
 * already delivers them. sdkListener stores each fix, hands it to every listener and then lets
 * updateCityIdWhenDue decide whether the city id is due. A location error clears locatingOn, so
 * the next startLocating call requests again; the state shared between threads sits in @Volatile
 * fields, and startLocating itself is synchronized.
 */
package com.didi.sdk.foundation.location

import android.location.LocationManager
import android.os.SystemClock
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
 * first fix updates the city id, and so does the first fix each
 * [LocationFlavor.getUpdateCityInterval] later; city id and name come from [CityIdCache].
 */
class LocationServiceProviderImpl : LocationServiceProvider {

    /**
     * A copy-on-write list lets onLocationChanged iterate over a snapshot while listeners are
     * added or removed on other threads, and addIfAbsent keeps one listener from being registered
     * twice.
     */
    private val listeners = CopyOnWriteArrayList<LocationServiceProvider.LocationListener>()

    /**
     * Null until the first SDK fix arrives; until then getLastLocation may fall back to the
     * manager's last known location.
     */
    @Volatile
    private var lastFix: DIDILocation? = null

    /**
     * Interval in milliseconds passed to requestLocationUpdates; a new value only takes effect
     * because setLocateFrequency also clears locatingOn.
     */
    @Volatile
    private var frequency = DEFAULT_FREQUENCY

    /**
     * The SDK manager fixes are requested from, null while none are.
     */
    @Volatile
    private var locatingOn: DIDILocationManager? = null

    /**
     * The SDK manager of the application, whose first fix updates the city id.
     */
    @Volatile
    private var knownManager: DIDILocationManager? = null

    /**
     * Milliseconds since boot from which a fix updates the city id again.
     */
    @Volatile
    private var nextCityUpdate = 0L

    /**
     * This is a getter, so every read calls getInstance and applies the app id, coordinate type
     * and FLP setting again; startLocating compares the returned instance by identity to notice a
     * different manager.
     */
    private val manager: DIDILocationManager
        get() = DIDILocationManager.getInstance(ContextProviderService.getInstance().context).apply {
            setAppId(LocationConstants.APP_ID)
            setCoordinateType(LocationConstants.COORDINATE_TYPE.value)
            setUseFlp(LocationConstants.FLP_ENABLE)
        }

    private val sdkListener = object : DIDILocationListener {
        override fun onLocationChanged(location: DIDILocation) {
            // Stored before the listeners run, so a listener that calls getLastLocation already
            // sees this fix.
            lastFix = location
            val data = LocationServiceProvider.LocationData(location)
            for (listener in listeners) {
                listener.onLocationUpdate(data)
            }
            // Runs after every listener has the fix, so a city id update never comes before the
            // fix is handed out.
            updateCityIdWhenDue()
        }

        override fun onLocationError(errCode: Int, message: String?) {
            // With the marker cleared, the next startLocating call, from a new listener or a
            // frequency change, requests updates again instead of returning early.
            locatingOn = null
            Logger.getInstance().warn("$TAG location error $errCode: $message")
        }
    }

    private val cityIdCallback = object : LocationServiceProvider.GetCityIdCallback {
        override fun onSuccess(cityId: String) {
            Logger.getInstance().info("$TAG city id $cityId")
        }

        override fun onFailure() {
            // A failure changes nothing here; the id logged is whatever CityIdCache still holds.
            Logger.getInstance().warn("$TAG city id update failed, keeping ${CityIdCache.get().cityId}")
        }
    }

    init {
        // Fixes are requested as soon as the provider exists, even with no listener yet, so
        // lastFix and the city id can fill in early.
        startLocating()
    }

    /**
     * The last fix; before the first one, the platform's last known fix when the cache toggle
     * allows it.
     */
    override fun getLastLocation(): LocationServiceProvider.DriverLocation? {
        // Example: no fix yet and the cache toggle off gives null; with the toggle on, whatever
        // the manager's lastKnownLocation returns is used, null included.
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
        // Both-on and both-off are tested first, so the network branch is reached only when
        // exactly one provider is on, which means network only; the else branch is then GPS only.
        return when {
            gps && network -> 2
            !gps && !network -> 1
            network -> 0
            else -> 3
        }
    }

    override fun addLocationListener(listener: LocationServiceProvider.LocationListener) {
        listeners.addIfAbsent(listener)
        // If updates already come from this manager this returns at once; otherwise it retries a
        // request that was refused earlier or cleared by an error.
        startLocating()
    }

    override fun removeLocationListener(listener: LocationServiceProvider.LocationListener) {
        // Removing the last listener does not stop the SDK updates; fixes keep arriving and still
        // drive the city id.
        listeners.remove(listener)
    }

    override fun setLocateFrequency(frequency: Long) {
        // The same value keeps the running request. A different value clears locatingOn, so
        // startLocating requests again at the new interval.
        if (frequency != this.frequency) {
            this.frequency = frequency
            locatingOn = null
        }
        startLocating()
    }

    /**
     * Requests fixes at the current frequency unless they already come; a request the SDK refuses
     * (no permission yet) is tried again at the next listener or frequency.
     */
    @Synchronized
    private fun startLocating() {
        val m = manager
        // Identity check: updates were already granted on this very manager instance, so there is
        // nothing to do.
        if (locatingOn === m) return
        // A manager instance not seen before resets the deadline to 0, so its first fix updates
        // the city id at once, because elapsedRealtime is never below 0.
        if (knownManager !== m) {
            knownManager = m
            nextCityUpdate = 0
        }
        // locatingOn is set only on ERROR_OK, so a refused request leaves it null and the next
        // call tries again.
        if (m.requestLocationUpdates(sdkListener, frequency, LocationConstants.KEY_DRIVER_LOCATE_MODULE) ==
                DIDILocationManager.ERROR_OK) {
            locatingOn = m
        }
    }

    /**
     * Updates the city id at the first fix and then at the first fix an interval after the last
     * update.
     */
    private fun updateCityIdWhenDue() {
        // elapsedRealtime counts from boot, including deep sleep, and is not moved by wall-clock
        // changes.
        val now = SystemClock.elapsedRealtime()
        // Example with a 600000 ms interval: a first fix at 50000 passes and sets the deadline to
        // 650000; a fix at 600000 is skipped; a fix at 650000 updates again.
        if (now >= nextCityUpdate) {
            // The deadline moves before the update runs, whatever its result, so a failed update
            // is retried only after a full interval.
            nextCityUpdate = now + LocationFlavor.getUpdateCityInterval()
            LocationFlavor.updateCityId(cityIdCallback)
        }
    }

    private companion object {
        const val TAG = "LocationService -> "
        /**
         * Fixes every 3 s until setLocateFrequency sets another interval.
         */
        const val DEFAULT_FREQUENCY = 3000L
    }
}
