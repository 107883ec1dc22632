/*
 * Passes a new report interval to the FrequencyServiceProvider registered in ServiceHub, which is
 * read when the shared instance is first built.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service setting the interval of the driver's periodic reports, in milliseconds.
 */
public final class FrequencyService implements FrequencyServiceProvider {

    private static final class InstanceHolder {
        static final FrequencyService instance = new FrequencyService();
    }

    public static final FrequencyService getInstance() {
        return InstanceHolder.instance;
    }

    private final FrequencyServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false or null, or nothing done.
     */
    private FrequencyService() {
        this.delegate = ServiceHub.getInstance().getService(FrequencyServiceProvider.class);
    }

    @Override
    public final void setFrequency(int frequency) {
        // The value is forwarded unchecked, including zero or a negative number; with no provider
        // it is dropped and nothing keeps it for later.
        if (delegate != null) {
            delegate.setFrequency(frequency);
        }
    }
}
