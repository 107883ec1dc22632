/*
 * Each call makes a new LayoutInflater.from on the app context; this object caches nothing.
 */
package com.didi.sdk.foundation.tools

import android.view.LayoutInflater

/**
 * Built from the global context, so it carries no activity theme.
 */
object ExtFunctionUtilCompanionLayoutInflater : () -> LayoutInflater {

    fun getLayoutInflater(): LayoutInflater = LayoutInflater.from(SpiDepsApi.getAppContext())

    override fun invoke(): LayoutInflater = getLayoutInflater()

}
