/*
 * Service-provider contract that answers whether the feature can be used for a given Android
 * Context.
 */
package com.weltetor.loc.transfer.adapter;

import android.content.Context;

@com.didichuxing.foundation.spi.annotation.ServiceProviderInterface
public interface TransferAvailability {
    boolean isAvailable(Context context);
}
