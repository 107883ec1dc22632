package com.peltelin.driver.provider;

import com.didi.sdk.business.api.ConfigServiceProvider;

/**
 * The configuration service's clock: the device's clock in seconds. The server's key-value, server
 * and order configuration come with the business modules' configuration; until then they are
 * absent (null), as without a provider.
 */
public class ConfigServiceImpl implements ConfigServiceProvider {

    private final TimeService timeService = () -> System.currentTimeMillis() / 1000;

    @Override
    public Config getConfig() {
        return null;
    }

    @Override
    public ServerConfig getServerConfig() {
        return null;
    }

    @Override
    public OrderConfig getOrderConfig() {
        return null;
    }

    @Override
    public TimeService getTimeService() {
        return timeService;
    }
}
