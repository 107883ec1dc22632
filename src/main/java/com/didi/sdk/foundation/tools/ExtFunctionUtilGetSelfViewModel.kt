/*
 * invoke hands its argument to accept and does nothing else; accept is empty, so there is no state
 * and no output.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * Placeholder block: invoking it has no effect on the ViewModel passed in.
 */
object ExtFunctionUtilGetSelfViewModel : (ViewModel) -> Unit {

    override fun invoke(viewModel: ViewModel) {
        accept(viewModel)
    }

    // Default block applied to the ViewModel: does nothing
    fun accept(viewModel: ViewModel) {
    }

}
