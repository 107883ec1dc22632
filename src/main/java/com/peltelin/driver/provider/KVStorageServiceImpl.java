package com.peltelin.driver.provider;

import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.foundation.storage.KVStorageFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key-value stores, made by the storage SDK's factory (set up by DriverApplication): one store
 * per name.
 */
public class KVStorageServiceImpl implements KVStorageServiceProvider {

    private final KVStorageFactory factory = new KVStorageFactory();
    private final Map<String, Storage> stores = new ConcurrentHashMap<>();

    @Override
    public Storage getStorage(String name) {
        return stores.computeIfAbsent(name, factory::create);
    }
}
