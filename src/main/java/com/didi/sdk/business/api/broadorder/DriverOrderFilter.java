/*
 * Contract for a filter that tests an arbitrary object and reports a protobuf filter type and a
 * FilterStatus.
 */
package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.filter.FilterStatus;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

@com.didichuxing.foundation.service.annotation.Keep
public interface DriverOrderFilter {

    boolean matches(Object target);

    DriverOrderFilterType getStatus();

    FilterStatus getBusinessId();
}
