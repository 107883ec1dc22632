/*
 * Each getter forwards to a NetworkConfigService method with no caching of its own. getBaseUrl and
 * getApiV1DriverUrl give the same driver API URL, and getHost and getPort give the push host and
 * port.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.NetworkConfigService;
import com.didi.sdk.business.api.RequestEnvServiceProvider;
import com.didichuxing.foundation.service.ServiceLocator;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * The request environment read from the registered NetworkConfigService: the driver API URL, the
 * API domain, the push address (the cached one, else PushAddressUtil's); the source type comes from the registered AppConfig.
 */
@ServiceProvider(value = RequestEnvServiceProvider.class)
public class RequestEnvProviderImpl implements RequestEnvServiceProvider {

    /**
     * The service is resolved once at construction, and every getter reads through this same
     * instance.
     */
    private final NetworkConfigService config = NetworkConfigService.getInstance();

    @Override
    public String getBaseUrl() {
        return config.getDriverApiUrl();
    }

    @Override
    public String getApiV1DriverUrl() {
        return config.getDriverApiUrl();
    }

    @Override
    public String getDefaultHost() {
        return config.getApiDomain();
    }

    @Override
    public String getHost() {
        return config.getPushHost();
    }

    @Override
    public int getPort() {
        return config.getPushPort();
    }

    @Override
    public String getSourceType() {
        // AppConfig is loaded on each call and may be absent, in which case the source type is
        // null.
        AppConfig appConfig = ServiceLocator.load(AppConfig.class).get();
        return appConfig != null ? appConfig.getSourceType() : null;
    }
}
