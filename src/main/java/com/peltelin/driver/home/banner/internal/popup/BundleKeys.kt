/*
 * Bundle key that holds a popup fragment's serialized banner data.
 */
package com.peltelin.driver.home.banner.internal.popup

internal const val KEY_DATA = "key_data"
