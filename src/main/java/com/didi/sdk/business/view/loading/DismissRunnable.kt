/*
 * Runnable that dismisses its wrapper's loading dialog when it runs.
 */
package com.didi.sdk.business.view.loading

internal class DismissRunnable(val wrapper: KfLoadingDialogWrapper):Runnable {
    override fun run() {
        wrapper.dismiss()
    }
}
