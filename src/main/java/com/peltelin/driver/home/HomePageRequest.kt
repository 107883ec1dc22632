/*
 * Single-bit flags naming the home page parts, combined with or and tested by hasFlag as (flags
 * and flag) != 0. pageFlags leaves out FLAG_EXTRA and drops FLAG_MENU once markLoaded(true) was
 * called: 2|4|8|32|512 = 558 before that, 556 after.
 */
package com.peltelin.driver.home

/**
 * The parts of the home page a request asks for, as flags, and whether the menus were loaded.
 */
object HomePageRequest {
    const val FLAG_MENU = 2
    const val FLAG_HEADER = 4
    const val FLAG_BANNER = 8
    const val FLAG_HOT_MAP = 32
    const val FLAG_EXTRA = 64
    const val FLAG_LOCATION_WINDOW = 512

    @Volatile
    private var loaded = false

    @JvmStatic
    fun hasFlag(flags: Int, flag: Int): Boolean = flags and flag != 0

    /** The menus and title arrived; later refreshes no longer ask for the menus. */
    @JvmStatic
    fun markLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    /** The flags of a whole-page request. */
    @JvmStatic
    fun pageFlags(): Int =
        (if (loaded) 0 else FLAG_MENU) or FLAG_HEADER or FLAG_BANNER or FLAG_HOT_MAP or FLAG_LOCATION_WINDOW
}
