/*
 * Declares what the host must supply about the signed-in driver: identity values and credentials,
 * access state, token and host updates, and listeners for login changes.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link DriverInfoService}: the signed-in driver.
 */
public interface DriverInfoServiceProvider {

    boolean isLogin();

    String getPhone();

    /**
     * The driver id as text; it is also the driver's uid.
     */
    String getDriverId();

    String getToken();

    String getTicket();

    String getAccessToken();

    String getCompanyId();

    String getDriverName();

    String getCarLevel();

    String getRegisteredCity();

    AccessState getAccessState();

    void setToken(String token);

    void updateHost(String host);

    void addLoginStateChangedListener(LoginStateChangedListener listener);

    void addLoginSuccessListener(LoginSuccessListener listener);

    /**
     * Receives the new login state, whereas LoginSuccessListener below takes no argument and fires
     * only for a successful login.
     */
    interface LoginStateChangedListener {
        void onLoginStateChanged(boolean isLogin);
    }

    interface LoginSuccessListener {
        void onLoginSuccess();
    }

    /**
     * Whether the driver may use the service.
     */
    interface AccessState {
        boolean isAccessible();
    }
}
