package com.peltelin.driver.provider;

import com.didi.sdk.business.api.DriverInfoServiceProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver tests register (src/test/resources/META-INF/services) until the sign-in's
 * provider lands: login(...) sets the account and tells the login listeners.
 */
public class TestDriverInfo implements DriverInfoServiceProvider {
    private final List<LoginStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private boolean login;
    private String carLevel;
    private String city;

    public void login(boolean login, String carLevel, String city) {
        this.login = login;
        this.carLevel = carLevel;
        this.city = city;
        for (LoginStateChangedListener l : listeners) l.onLoginStateChanged(login);
    }

    @Override public boolean isLogin() { return login; }
    @Override public String getPhone() { return null; }
    @Override public String getDriverId() { return null; }
    @Override public String getToken() { return null; }
    @Override public String getTicket() { return null; }
    @Override public String getAccessToken() { return null; }
    @Override public String getCompanyId() { return null; }
    @Override public String getDriverName() { return null; }
    @Override public String getCarLevel() { return carLevel; }
    @Override public String getRegisteredCity() { return city; }
    @Override public AccessState getAccessState() { return null; }
    @Override public void setToken(String token) { }
    @Override public void updateHost(String host) { }
    @Override public void addLoginStateChangedListener(LoginStateChangedListener l) { listeners.add(l); }
    @Override public void addLoginSuccessListener(LoginSuccessListener l) { }
}
