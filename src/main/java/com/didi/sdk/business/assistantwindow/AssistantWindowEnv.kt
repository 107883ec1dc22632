/*
 * Holds the fixed prefix for the assistant window's tracking event names. @JvmStatic lets Java
 * call getOmegaPrefix as a static method.
 */
package com.didi.sdk.business.assistantwindow

/**
 * The assistant window's environment: the prefix of its tracking events is the product's,
 * "hh" in this flavor (as the other hh_ events of the app).
 */
object AssistantWindowEnv {
    private const val OMEGA_PREFIX = "hh"

    @JvmStatic
    fun getOmegaPrefix(): String = OMEGA_PREFIX
}
