package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Toggle;

/**
 * Provider interface of {@link ToggleService}.
 */
public interface ToggleServiceProvider {

    /**
     * The remote toggle of that name; an absent toggle is not allowed and gives default params.
     */
    Toggle getToggle(String name);
}
