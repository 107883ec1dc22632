// Stand-in for the SDK's registry annotation (outside code): marks a registered listener; the providers themselves
// are listed by hand in META-INF/services.
package com.didichuxing.foundation.registry.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ListenerRegistry {
    Class<?> value();
}
