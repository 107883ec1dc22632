/*
 * Process-wide singleton that finds service implementations through ServiceLoader and caches the
 * first one found per requested class.
 */
package com.didi.commoninterfacelib;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceHub {
    /**
     * Concurrent map, so lookups and caching from several threads need no extra locking.
     */
    private Map<Class, Object> services = new ConcurrentHashMap<>();

    private static ServiceHub instance = new ServiceHub();

    private ServiceHub() {
    }

    public static ServiceHub getInstance() {
        return instance;
    }

    /**
     * 根据Class获取所需要的service
     */
    public <S> S getService(Class<S> clz) {
        Object s = services.get(clz);
        // With no provider found, nothing is cached and null is returned, so the next call
        // searches again.
        if (s == null) {
            Iterator<S> iterator = ServiceLoader.load(clz).iterator();
            while (iterator.hasNext()) {
                s = iterator.next();
                services.put(clz, s);
                break;
            }
        }
        return (S) s;
    }

    /**
     * Loads fresh each call without using or filling the cache.
     */
    public <S> Iterator<S> iterateServices(Class<S> clz) {
        Iterator<S> iterator = ServiceLoader.load(clz).iterator();
        return iterator;
    }

}
