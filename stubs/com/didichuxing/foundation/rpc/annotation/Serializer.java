// Stand-in for the RPC framework of the SDK (outside code): @Serializer names the class that
// encodes the request parameters (GsonConverter: a JSON body; none: a form body).
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Serializer {
    Class<?> value();
}
