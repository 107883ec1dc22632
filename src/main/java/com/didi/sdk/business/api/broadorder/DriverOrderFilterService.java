/*
 * A lazily created singleton that implements DriverOrderFilter by forwarding to a provider fetched
 * once from ServiceLocator. If that provider is null, matches returns false and both getters
 * return null.
 */
package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.filter.FilterStatus;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.service.ServiceLocator;

public final class DriverOrderFilterService implements DriverOrderFilter {

    private static final class InstanceHolder {
        static final DriverOrderFilterService instance = new DriverOrderFilterService();
    }

    public static final DriverOrderFilterService getInstance() {
        return InstanceHolder.instance;
    }

    private final DriverOrderFilter delegate;

    private DriverOrderFilterService() {
        // The lookup runs only here; a provider that becomes available later is never picked up by
        // this instance.
        this.delegate = ServiceLocator.load(DriverOrderFilter.class).get();
    }

    @Override
    public final boolean matches(Object target) {
        // Short-circuit evaluation keeps a missing delegate from being dereferenced.
        return delegate != null && delegate.matches(target);
    }

    @Override
    public final DriverOrderFilterType getStatus() {
        return delegate != null ? delegate.getStatus() : null;
    }

    @Override
    public final FilterStatus getBusinessId() {
        return delegate != null ? delegate.getBusinessId() : null;
    }
}
