// Stand-in for the SDK's registry annotation (outside code): marks a class kept by name; the providers themselves
// are listed by hand in META-INF/services.
package com.didichuxing.foundation.service.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
