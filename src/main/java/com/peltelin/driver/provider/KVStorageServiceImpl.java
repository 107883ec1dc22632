/*
 * Each call builds a new factory and a new store object for the name. Whether two calls for one
 * name share data is decided by KVStorageFactory.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.foundation.storage.KVStorageFactory;

/**
 * The provider of KVStorageService: the store of that name from {@link KVStorageFactory}
 * (initialised by DriverApplication), MMKV- or preference-style as the toggle says.
 */
public class KVStorageServiceImpl implements KVStorageServiceProvider {

    @Override
    public Storage getStorage(String name) {
        return new KVStorageFactory().create(name);
    }
}
