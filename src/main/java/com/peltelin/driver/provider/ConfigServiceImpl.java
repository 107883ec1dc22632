package com.peltelin.driver.provider;

import com.didi.sdk.business.api.ConfigServiceProvider;

/**
 * The configuration service's clock: the device's clock in seconds; the serving screen's order
 * poll every 10 s. The server's key-value and server configuration come with the business
 * modules' configuration; until then they are absent (null), as without a provider.
 */
public class ConfigServiceImpl implements ConfigServiceProvider {

    private final TimeService timeService = () -> System.currentTimeMillis() / 1000;

    /** Milliseconds between two polls of the served order's status. */
    static final long ORDER_POLL_INTERVAL_MS = 10_000;

    private final OrderConfig orderConfig = () -> ORDER_POLL_INTERVAL_MS;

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
        return orderConfig;
    }

    @Override
    public TimeService getTimeService() {
        return timeService;
    }
}
