/*
 * Service-provider contract that TransferManager loads and forwards to. It has two ways to begin
 * and end (with or without a state or code plus parameter map), registration of result, event and
 * text callbacks, and a mode setting.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

@com.didichuxing.foundation.spi.annotation.ServiceProviderInterface
public interface TransferAdapter {
    void beginWithParams(int state, Map<String, String> params);
    void endWithParams(int code, Map<String, String> params);
    void setResultCallback(ResultCallback callback);
    void removeResultCallback(ResultCallback callback);
    void addEventListener(EventListener listener);
    void removeEventListener(EventListener listener);

    void begin();
    void end();
    void setMode(int mode);

    void setTextCallback(TextCallback cb);
}
