/*
 * Calling it as a function value runs invoke, which passes the ViewModel to accept, an empty
 * method, and returns.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * Placeholder block for callers that need no ViewModel setup.
 */
object ExtFunUtilKtGetViewModel : (ViewModel) -> Unit {

    override fun invoke(viewModel: ViewModel) {
        accept(viewModel)
    }

    // Default block applied to the ViewModel: does nothing
    fun accept(viewModel: ViewModel) {
    }

}
