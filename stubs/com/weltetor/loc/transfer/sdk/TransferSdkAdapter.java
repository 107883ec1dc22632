// Stand-in for the outside voice-transfer SDK's TransferAdapter (a host service, not rebuilt here),
// listed for TransferManager's lookup in src/main/resources/META-INF/services. It does what its
// callers can see: a begin tells the event listeners onStart and the state, an end tells them the end
// code as the state and onStop, and the result callback the end code with its params. It recognises
// no speech, so the text callback never hears text, and the mode changes nothing.
package com.weltetor.loc.transfer.sdk;

import com.weltetor.loc.transfer.adapter.EventListener;
import com.weltetor.loc.transfer.adapter.ResultCallback;
import com.weltetor.loc.transfer.adapter.TextCallback;
import com.weltetor.loc.transfer.adapter.TransferAdapter;
import com.weltetor.loc.transfer.adapter.TransferManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransferSdkAdapter implements TransferAdapter {

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ResultCallback resultCallback;

    @Override
    public void beginWithParams(int state, Map<String, String> params) {
        for (EventListener listener : listeners) {
            listener.onStart();
            listener.onStateChanged(state);
        }
    }

    @Override
    public void endWithParams(int code, Map<String, String> params) {
        for (EventListener listener : listeners) {
            listener.onStateChanged(code);
            listener.onStop();
        }
        ResultCallback callback = resultCallback;
        if (callback != null) {
            callback.onResult(code, params == null ? Collections.emptyMap() : params);
        }
    }

    @Override
    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public void removeResultCallback(ResultCallback callback) {
        if (resultCallback == callback) {
            resultCallback = null;
        }
    }

    @Override
    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void begin() {
        beginWithParams(TransferManager.STATE_START, Collections.emptyMap());
    }

    @Override
    public void end() {
        endWithParams(TransferManager.STATE_FINISH, Collections.emptyMap());
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setTextCallback(TextCallback cb) {
    }
}
