/*
 * Binds a source of six LiveData values to NetworkConfig.ConfigHolder and reads the results back
 * through NetworkConfigService. While bound, set values replace the defaults. After bind(null),
 * the push host and port return to PushAddressUtil's and the other-API URL returns to its fixed
 * default, even when a bound LiveData changes.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.business.api.NetworkConfigService;
import com.peltelin.driver.util.PushAddressUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NetworkConfig.ConfigHolder.bind has no caller yet: its rules, as a binder would use them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConfigBindTest {
    final MutableLiveData<String> primary = new MutableLiveData<>(), secondary = new MutableLiveData<>(),
            token = new MutableLiveData<>(), port = new MutableLiveData<>(),
            passport = new MutableLiveData<>(), msgHost = new MutableLiveData<>();

    /**
     * Each getter returns the same LiveData every time, so values set in the test are the ones the
     * holder reads.
     */
    final NetworkConfig.ConfigHolder.ConfigSource source = new NetworkConfig.ConfigHolder.ConfigSource() {
        public LiveData<String> getPrimaryHost() { return primary; }
        public LiveData<String> getSecondaryHost() { return secondary; }
        public LiveData<String> getToken() { return token; }
        public LiveData<String> getPort() { return port; }
        public LiveData<String> getPassportHost() { return passport; }
        public LiveData<String> getMsgHost() { return msgHost; }
    };

    @Test public void boundValuesOverrideUntilUnbound() {
        NetworkConfigService config = NetworkConfigService.getInstance();
        NetworkConfig.ConfigHolder.bind(source);
        secondary.setValue("push-b.saas-host.example:8443");
        passport.setValue("https://other.saas-host.example/");
        // The port value cannot be parsed, so the asserted port 8443 comes from the host:port form
        // of the secondary host. That form also yields the host without its port.
        port.setValue("not a port");
        assertEquals("push-b.saas-host.example", config.getPushHost());
        assertEquals(8443, config.getPushPort());
        assertEquals("https://other.saas-host.example/", config.getOtherApiUrl());
        port.setValue("9443");
        // Once valid, the port field wins over the secondary's 8443, and msgHost replaces the
        // secondary's host.
        msgHost.setValue("push-c.saas-host.example");
        assertEquals(9443, config.getPushPort());
        assertEquals("push-c.saas-host.example", config.getPushHost());

        // Passing null unbinds, so later LiveData changes such as msgHost below no longer reach
        // the service.
        NetworkConfig.ConfigHolder.bind(null);
        msgHost.setValue("push-d.saas-host.example");
        assertEquals(PushAddressUtil.getHost(), config.getPushHost());
        assertEquals(PushAddressUtil.getPort(), config.getPushPort());
        assertEquals("https://api.saas-host.example/biz-api/v2/other/", config.getOtherApiUrl());
    }
}
