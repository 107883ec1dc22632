/*
 * Has a single method, so an implementation can be given as a lambda.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.callback;

import android.os.Bundle;

/**
 * The bottom bar was slid full: the screen takes the step (restored with the bar's state).
 */
public interface BottomBarCallback {
    void onRestore(Bundle bundle);
}
