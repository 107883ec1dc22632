/*
 * Declares the one call that sets the periodic report interval.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link FrequencyService}.
 */
public interface FrequencyServiceProvider {

    void setFrequency(int frequency);
}
