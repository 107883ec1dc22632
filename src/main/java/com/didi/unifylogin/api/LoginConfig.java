/*
 * Singleton behind ILoginConfigApi. The fields are volatile, and the agreements list is always
 * replaced whole, so a reader sees either the old list or the new one.
 */
package com.didi.unifylogin.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The login SDK's configuration (what LoginApi.getConfigApi() gives): agreements, sign-in host, and
 * whether repeated one-key failures offer another way to sign in.
 */
public final class LoginConfig implements ILoginConfigApi {
    private static final LoginConfig INSTANCE = new LoginConfig();
    /**
     * Static with a default of true, unlike the instance settings. It is read through its own
     * static accessors, not through ILoginConfigApi.
     */
    private static volatile boolean otherWayLoginEnabled = true;

    private volatile List<Law> laws = Collections.emptyList();
    /**
     * null until setBaseUrl runs. LoginPresenter passes it directly to the RPC factory on every
     * request.
     */
    private volatile String baseUrl;

    private LoginConfig() {
    }

    static LoginConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isOtherWayLoginEnabled() {
        return otherWayLoginEnabled;
    }

    public static void setOtherWayLoginEnabled(boolean enabled) {
        otherWayLoginEnabled = enabled;
    }

    @Override
    public void setLaws(List<Law> laws) {
        // Copies the caller's list and wraps the copy read-only. Later changes to the caller's
        // list do not show up here, and getLaws callers cannot change it. A null argument gives an
        // empty list.
        this.laws = laws == null ? Collections.<Law>emptyList() : Collections.unmodifiableList(new ArrayList<>(laws));
    }

    @Override
    public List<Law> getLaws() {
        return laws;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }
}
