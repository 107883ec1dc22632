/*
 * invoke forwards to accept, whose body is empty. Kotlin can call it as a function value, and Java
 * can call accept directly.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * Passed where a ViewModel block is required; it leaves the ViewModel unchanged.
 */
object ExtFunUtilKtGetSelfViewModel : (ViewModel) -> Unit {

    override fun invoke(viewModel: ViewModel) {
        accept(viewModel)
    }

    // Default block applied to the ViewModel: does nothing
    fun accept(viewModel: ViewModel) {
    }
}
