// Stand-in for the RPC framework of the SDK (outside code): marks an RPC interface with the
// interceptor class its requests pass; the RPC stand-in sends without it.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface thirtyeightohgrhtqs {
    Class<?> thirtyeightfdzizq();
}
