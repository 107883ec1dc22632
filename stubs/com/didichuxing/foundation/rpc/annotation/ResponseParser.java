// Stand-in for the RPC framework of the SDK (outside code): @ResponseParser names the class that
// parses the reply into the callback's type.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ResponseParser {
    Class<?> value();
}
