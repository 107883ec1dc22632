/*
 * getToggle passes the name straight to Apollo.getToggle with no caching or default of its own, so
 * unknown names behave as Apollo decides.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.ToggleServiceProvider;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;

/**
 * The provider of ToggleService: the toggles Apollo holds from its last fetch.
 */
public class ToggleServiceImpl implements ToggleServiceProvider {

    @Override
    public Toggle getToggle(String name) {
        return Apollo.getToggle(name);
    }
}
