/*
 * Process-wide facade over a TransferAdapter that a service loader supplies once, when the
 * singleton is first built. Each public call fetches that adapter and forwards to it, and returns
 * silently when there is none, so callers need no null checks of their own. start and stop pass a
 * state or code with a parameter map, cancel ends with the cancel state and no map, and finish
 * ends with no arguments.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

public class TransferManager {

    private static volatile TransferManager instance = null;

    /**
     * These values are not unique: STATE_START and STATE_RUNNING are both 1, and STATE_STOP and
     * STATE_PAUSE are both 2. A switch or equality test cannot tell the members of each pair
     * apart.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 0x01;
    public static final int STATE_PAUSE = 0x02;
    public static final int STATE_STOP = STATE_PAUSE;
    public static final int STATE_PENDING = 0x03;
    public static final int STATE_START = 0x01;
    public static final int STATE_FINISH = 0x04;
    public static final int STATE_ERROR = 0x05;
    public static final int STATE_CANCEL = 0x06;

    /**
     * Set only in the constructor and never replaced, so an adapter missing at first access stays
     * missing for the life of the process.
     */
    private TransferAdapter adapter = null;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder. JVM class
     * initialization makes that creation happen once and thread-safely without locking.
     */
    private static class Holder {
        static final TransferManager INSTANCE = new TransferManager();
    }

    /**
     * The service lookup runs once, here. The null checks in every public method cover a lookup
     * that yields no adapter.
     */
    private TransferManager() {
        // the adapter implementation is looked up through the service provider
        adapter = (TransferAdapter) com.didichuxing.foundation.spi.ServiceLoader.load(
                TransferAdapter.class).get();
    }

    public static TransferManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Maps to beginWithParams. The state and map are passed through unchanged, including a null
     * map.
     */
    public void start(int state, Map<String, String> params) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.beginWithParams(state, params);
    }

    public void stop(int code, Map<String, String> params) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.endWithParams(code, params);
    }

    public void setResultCallback(ResultCallback callback) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setResultCallback(callback);
    }

    public void removeResultCallback(ResultCallback callback) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.removeResultCallback(callback);
    }

    public void addEventListener(EventListener listener) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.addEventListener(listener);
    }

    public void removeEventListener(EventListener listener) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.removeEventListener(listener);
    }

    /**
     * Ends with STATE_CANCEL (6) as the code and a null map, so endWithParams implementations must
     * accept a null parameter map.
     */
    public void cancel() {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.endWithParams(STATE_CANCEL, null);
    }

    /**
     * Unlike stop, this calls the argument-free end(), so no code or parameters reach the adapter.
     */
    public void finish() {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.end();
    }

    public void setMode(int mode) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setMode(mode);
    }

    public void setTextCallback(TextCallback cb) {
        TransferAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setTextCallback(cb);
    }

    private TransferAdapter getAdapter() {
        return adapter;
    }
}
