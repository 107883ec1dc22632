/*
 * Defines how named persistent stores are obtained and the typed put, get, contains and remove
 * operations each store offers.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link KVStorageService}.
 */
public interface KVStorageServiceProvider {

    /**
     * The store of that name; stores of one name share their values.
     */
    Storage getStorage(String name);

    /**
     * A persistent key-value store.
     */
    interface Storage {
        void put(String key, boolean value);

        void put(String key, String value);

        /**
         * Only boolean and String have getters here, so int and long values put through this
         * interface cannot be read back through it.
         */
        void put(String key, int value);

        void put(String key, long value);

        boolean getBoolean(String key);

        boolean getBoolean(String key, boolean defaultValue);

        String getString(String key, String defaultValue);

        boolean contains(String key);

        void remove(String key);
    }
}
