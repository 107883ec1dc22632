/*
 * Facade over the speech provider, fetched from ServiceHub when the facade is built. getInstance
 * shares one instance, and createTtsService makes a new one with its own fetch. play and
 * cancelTtsTask forward to the delegate.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service playing synthesized speech.
 */
public final class TTService implements TTServiceProvider {

    private static final class InstanceHolder {
        static final TTService instance = new TTService();
    }

    public static final TTService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A new service over the registered provider.
     */
    public static TTService createTtsService() {
        // Each call fetches the provider again and returns an object separate from the singleton.
        return new TTService();
    }

    private final TTServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private TTService() {
        this.delegate = ServiceHub.getInstance().getService(TTServiceProvider.class);
    }

    @Override
    public final int play(byte[] voiceData, @Priority int priority, Listener listener, String msgId, String extInfo) {
        // 0 comes back as the task id when no provider exists and nothing was queued.
        return delegate != null ? delegate.play(voiceData, priority, listener, msgId, extInfo) : 0;
    }

    @Override
    public final void cancelTtsTask(int taskId) {
        if (delegate != null) {
            delegate.cancelTtsTask(taskId);
        }
    }
}
