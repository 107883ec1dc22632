/*
 * Declares what a provider of server-sent settings must supply: plain key-value settings, server
 * values such as the customer service phone, order settings such as the poll interval, and a
 * server-synced clock.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link ConfigService}: configuration sent by the server.
 */
public interface ConfigServiceProvider {

    Config getConfig();

    ServerConfig getServerConfig();

    OrderConfig getOrderConfig();

    TimeService getTimeService();

    /**
     * Plain key-value configuration.
     */
    interface Config {
        /**
         * The value of key, or null when not configured.
         */
        String getString(String key);
    }

    interface ServerConfig {
        String getCustomerServicePhone();
    }

    interface OrderConfig {
        /**
         * Interval between two order polls.
         */
        long getPollInterval();
    }

    /**
     * Clock kept in step with the server.
     */
    interface TimeService {
        /**
         * The clock is read in whole seconds, not milliseconds.
         */
        long currentTimeSeconds();
    }
}
