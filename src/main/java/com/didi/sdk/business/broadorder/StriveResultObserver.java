/*
 * Watches strive results for a BroadOrderManager and unregisters the manager's static local result
 * receiver as soon as a non-null result arrives; null values leave the receiver registered.
 */
package com.didi.sdk.business.broadorder;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class StriveResultObserver implements Observer<BroadOrderStriveResult> {
    final BroadOrderManager owner;

    StriveResultObserver(BroadOrderManager o) {
        owner = o;
    }

    @Override
    public void onChanged(BroadOrderStriveResult result) {
        onStriveResult(result);
    }

    public void onStriveResult(BroadOrderStriveResult result) {
        if ( result != null) {
            com.didi.sdk.foundation.tools.BroadcastUtil.unregisterLocal(BroadOrderManager.resultReceiver);
        }
    }
}
