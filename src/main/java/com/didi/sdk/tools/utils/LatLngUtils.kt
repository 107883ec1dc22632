/*
 * Checks a latitude/longitude pair: e.g. (0.0, 10.0) is valid, while (0.0, 0.0), (91.0, 10.0) and
 * any infinity fail.
 */
package com.didi.sdk.tools.utils

object LatLngUtils {

    /**
     * A usable coordinate: finite, latitude within ±90, longitude within ±180, and not the 0,0
     * that an unset location reports.
     */
    @JvmStatic
    fun isValid(lat: Double, lng: Double): Boolean =
        !lat.isNaN() && !lng.isNaN() &&
            lat in -90.0..90.0 && lng in -180.0..180.0 &&
            !(lat == 0.0 && lng == 0.0)
}
