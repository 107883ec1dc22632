/*
 * Creates the single SignApiImpl at class load, and every getSignApi call returns that same
 * instance.
 */
package com.didi.payment.sign.sdk.open;

/**
 * The one sign API of the process.
 */
public final class SignApiFactory {
    private static final ISignApi API = new SignApiImpl();

    private SignApiFactory() {
    }

    public static ISignApi getSignApi() {
        return API;
    }
}
