// Stand-in for the RPC framework of the SDK (outside code): @ResultThread marks the callback parameter
// of an RPC method with the thread its result is delivered on.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ResultThread {
    ThreadType value();
}
