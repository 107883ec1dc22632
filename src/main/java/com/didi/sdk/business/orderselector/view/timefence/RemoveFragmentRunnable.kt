/*
 * Removes the time-fence fragment through its companion helper, only if still attached and not
 * already leaving.
 */
package com.didi.sdk.business.orderselector.view.timefence

class RemoveFragmentRunnable(
    private val fragment: TimeFenceInterceptFragment
) : Runnable {

    override fun run() {
        if (fragment.isAdded && !fragment.isRemoving) {
            TimeFenceInterceptFragment.removeFragment(fragment)
        }
    }
}
