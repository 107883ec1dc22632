// Stand-in for the RPC framework of the SDK (outside code): marks an RPC interface with the
// transport class its requests go over; the RPC stand-in sends over the app's client.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface thirtyeightevhfgz {
    Class<?> thirtyeightplxswur();
}
