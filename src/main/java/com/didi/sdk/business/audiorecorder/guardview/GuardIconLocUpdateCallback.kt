/*
 * Receives the guard icon's new position after each save.
 */
package com.didi.sdk.business.audiorecorder.guardview

/**
 * Told where the guard icon now is (window coordinates) after it was placed or dragged.
 */
interface GuardIconLocUpdateCallback {
    fun onLocationUpdate(left: Int, top: Int)
}
