/*
 * Reads the active network's capabilities and names the first transport found, in the order Wi-Fi,
 * cellular, Ethernet, so a network with both Wi-Fi and cellular reports WIFI. No
 * ConnectivityManager, no active network or any other transport gives NONE.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's network state.
 */
object NetworkUtils {

    /** "WIFI", "MOBILE", "ETHERNET" or "NONE" for the active network. */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "NONE"
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "NONE"
        }
    }
}
