/*
 * Keeps one lazily created instance per class in a shared concurrent map, and builds it through
 * the no-argument constructor even when that constructor is private. removeInstance and clearAll
 * drop entries, so the next getInstance call builds a fresh object.
 */
package com.kf.universal.base.instances;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: instance单例的容器 相当于对象池
 */
public class Singletons {

    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public static <T> T getInstance(Class<T> clazz) {
        Object instance = instances.get(clazz);
        if (instance != null) {
            return (T) instance;
        }
        // Locking on the Class object and reading the map again means two threads asking for the
        // same class build it only once.
        synchronized (clazz) {
            instance = instances.get(clazz);
            if (instance != null) {
                return (T) instance;
            }
            // If the class has no no-argument constructor or construction throws, nothing is
            // cached and null is returned.
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                instances.put(clazz, instance);
            } catch (Exception ignored) {
            }

            return (T) instance;
        }
    }

    public static void removeInstance(Class<?> clazz) {
        instances.remove(clazz);
    }

    public static void clearAll() {
        instances.clear();
    }
}
