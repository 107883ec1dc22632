/*
 * Singleton facade over the recording provider, found once through the service locator when
 * getInstance is first called. Each method forwards to that provider. The session, overlay,
 * reporter, config, task and control objects all come from it, so callers fetch them here. With no
 * provider every call falls back as described on getRecordSession.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.serving.order.ServingOrderService;
import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Trip audio recording, from the registered {@link RecordServiceProvider}.
 */
public final class RecordService implements RecordServiceProvider {

    private static final class InstanceHolder {
        static final RecordService instance = new RecordService();
    }

    public static final RecordService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Final and set once, so a provider registered later is not seen.
     */
    private final RecordServiceProvider delegate;

    private RecordService() {
        this.delegate = ServiceLocator.load(RecordServiceProvider.class).get();
    }

    /** Without a provider the getters give null, isRecording false, and nothing starts. */
    @Override
    public final ServingOrderService getRecordSession() {
        return delegate != null ? delegate.getRecordSession() : null;
    }

    @Override
    public final LocationOverlay getLocationOverlay() {
        return delegate != null ? delegate.getLocationOverlay() : null;
    }

    @Override
    public final EventReporter getEventReporter() {
        return delegate != null ? delegate.getEventReporter() : null;
    }

    @Override
    public final AudioRecordConfig getAudioRecordConfig() {
        return delegate != null ? delegate.getAudioRecordConfig() : null;
    }

    @Override
    public final boolean isRecording() {
        return delegate != null && delegate.isRecording();
    }

    @Override
    public final RecordTask getRecordTask() {
        return delegate != null ? delegate.getRecordTask() : null;
    }

    @Override
    public final RecordControl getRecordControl() {
        return delegate != null ? delegate.getRecordControl() : null;
    }

    @Override
    public final void startRecording() {
        if (delegate != null) {
            // startRecording does not call prepare itself; any order needed between the two is
            // left to callers and the provider.
            delegate.startRecording();
        }
    }

    @Override
    public final void prepare(RecordProviderCallback callback) {
        // Without a provider the callback is never invoked, so the caller is told nothing.
        if (delegate != null) {
            delegate.prepare(callback);
        }
    }
}
