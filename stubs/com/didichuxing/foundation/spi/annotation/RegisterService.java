// Stand-in for the SDK's registry annotation (outside code): marks a provider class; the providers themselves
// are listed by hand in META-INF/services.
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RegisterService {
    Class<?>[] value() default {};
}
