/*
 * Only a false value acts: true is ignored, so this observer never shows the dialog, and a null
 * dialog is skipped.
 */
package com.peltelin.driver.home.component.mainview

import androidx.lifecycle.Observer

/**
 * Closes the page's loading dialog when the view model says the page no longer waits.
 */
class DialogObserver(private val fragment: HomeFragment) : Observer<Boolean> {

    override fun onChanged(show: Boolean) {
        if (!show) {
            fragment._pageLoadingDialog?.dismiss()
        }
    }
}
