package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.BroadOrderApiProvider;
import com.didi.sdk.business.api.StriveRecordManagerProvider;
import com.didichuxing.foundation.service.annotation.ServiceProvider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process's record of broadcast orders already taken to serving (handled) and of strives
 * that succeeded. Both facades find one instance each through the registry, so the sets are
 * static.
 */
@ServiceProvider(value = {BroadOrderApiProvider.class, StriveRecordManagerProvider.class})
public class BroadOrderRecords implements BroadOrderApiProvider, StriveRecordManagerProvider {

    private static final Set<String> handled = ConcurrentHashMap.newKeySet();
    private static final Set<String> striveSucceed = ConcurrentHashMap.newKeySet();

    @Override
    public void markHandled(String oid) {
        handled.add(oid);
    }

    @Override
    public boolean isHandled(String oid) {
        return handled.contains(oid);
    }

    @Override
    public void markStriveSucceed(String oid) {
        striveSucceed.add(oid);
    }
}
