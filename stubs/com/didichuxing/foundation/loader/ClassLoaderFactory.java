// Stand-in for the SDK's class loader registry (outside code): find(c, id) looks through the
// providers of c listed in META-INF/services (java.util.ServiceLoader) for the one marked
// @ClassLoaderFactory.Id(id); get() gives a new instance of it, or null when none has that id.
package com.didichuxing.foundation.loader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ServiceLoader;

public final class ClassLoaderFactory {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Id {
        String value();
    }

    public interface Loader<T> {
        T get();
    }

    private ClassLoaderFactory() {
    }

    public static <T> Loader<T> find(Class<T> c, String id) {
        return () -> {
            for (T provider : ServiceLoader.load(c, ClassLoaderFactory.class.getClassLoader())) {
                Id mark = provider.getClass().getAnnotation(Id.class);
                if (mark != null && mark.value().equals(id)) return provider;
            }
            return null;
        };
    }
}
