/*
 * A stateless object: invoke delegates to accept, which does nothing, so any number of calls
 * behave alike.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * No-op block used where a ViewModel callback must be supplied.
 */
object ExtFunctionUtilGetViewModel : (ViewModel) -> Unit {

    override fun invoke(viewModel: ViewModel) {
        accept(viewModel)
    }

    // Default block applied to the ViewModel: does nothing
    fun accept(viewModel: ViewModel) {
    }

}
