/*
 * Lets code read device and install values such as version, channel, model, id, language, locale
 * and network type through one interface. The static getInstance hands out the instance that
 * DeviceInfoServiceHolder resolves from ServiceHub on first use. When nothing is registered, the
 * holder substitutes Absent, so getInstance never returns null even though each value may be null.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

import java.util.Locale;

/**
 * Device and install information, implemented by the host app.
 */
public interface DeviceInfoService {

    /**
     * The registered implementation, looked up once; without one, an implementation answering null
     * for every value.
     */
    static DeviceInfoService getInstance() {
        return DeviceInfoServiceHolder.instance;
    }

    String getVersionName();

    String getChannel();

    String getVersionCode();

    String getDeviceModel();

    String getDeviceId();

    String getLanguage();

    Locale getLocale();

    String getLanguageTag();

    String getNetworkType();
}

/**
 * Holder idiom for {@link DeviceInfoService#getInstance()}: the lookup runs on first use.
 */
final class DeviceInfoServiceHolder {

    /**
     * Set when the holder class is first initialised, which the first getInstance call triggers;
     * the JVM runs this once, even if several threads ask at the same time.
     */
    static final DeviceInfoService instance = lookup();

    private DeviceInfoServiceHolder() {
    }

    private static DeviceInfoService lookup() {
        DeviceInfoService service = ServiceHub.getInstance().getService(DeviceInfoService.class);
        // The fallback means callers never need a null check on the instance itself. For example,
        // with no registration, getLocale() returns null instead of throwing a
        // NullPointerException.
        return service != null ? service : new Absent();
    }

    /**
     * Stands in while no implementation is registered.
     */
    private static final class Absent implements DeviceInfoService {
        @Override
        public String getVersionName() {
            return null;
        }

        @Override
        public String getChannel() {
            return null;
        }

        @Override
        public String getVersionCode() {
            return null;
        }

        @Override
        public String getDeviceModel() {
            return null;
        }

        @Override
        public String getDeviceId() {
            return null;
        }

        @Override
        public String getLanguage() {
            return null;
        }

        @Override
        public Locale getLocale() {
            return null;
        }

        @Override
        public String getLanguageTag() {
            return null;
        }

        @Override
        public String getNetworkType() {
            return null;
        }
    }
}
