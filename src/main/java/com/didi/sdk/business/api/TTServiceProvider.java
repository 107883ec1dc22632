/*
 * Speech contract: play queues raw voice data with a priority, listener and tracking ids and
 * returns a task id, and cancelTtsTask takes that id back. Priority has source retention, so the
 * compiler discards it and it does not exist at runtime.
 */
package com.didi.sdk.business.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Provider interface of {@link TTService}: plays synthesized speech.
 */
public interface TTServiceProvider {

    /**
     * Queues the speech data for playing.
     *
     * @return the id of the task, for {@link #cancelTtsTask(int)}
     */
    int play(byte[] voiceData, @Priority int priority, Listener listener, String msgId, String extInfo);

    void cancelTtsTask(int taskId);

    /**
     * Priority of a speech task.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Priority {
    }

    /**
     * Listens to a speech task.
     */
    interface Listener {
    }
}
