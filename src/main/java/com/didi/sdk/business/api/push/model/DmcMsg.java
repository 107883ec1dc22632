/*
 * Parses a push body once, at construction, into the payload type that the listener's class
 * declares for DmcDiPushListener, found by reflection and read with one shared Gson. Subclasses
 * only choose where the body text comes from.
 */
package com.didi.sdk.business.api.push.model;

import com.didi.sdk.business.api.push.DmcDiPushListener;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A DMC push message as its listener gets it: the body parsed into the listener's payload type
 * (the type argument it gives DmcDiPushListener).
 */
public class DmcMsg<T> {

    private static final Gson GSON = new Gson();

    public T payload;

    protected DmcMsg(String body, DmcDiPushListener<T> listener) {
        // A null body leaves payload null, because Gson returns null for null input. Malformed
        // JSON throws out of the constructor.
        this.payload = GSON.fromJson(body, payloadType(listener.getClass()));
    }

    /**
     * The type argument the listener's class (or a superclass) gives DmcDiPushListener; Object when
     * it gives none.
     */
    private static Type payloadType(Class<?> clazz) {
        // The walk climbs superclasses, so a listener extending a class that implements
        // DmcDiPushListener<Order> still resolves to Order.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == DmcDiPushListener.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // A type variable or wildcard gives Gson nothing concrete, so Object is used
                    // instead.
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
        }
        return Object.class;
    }
}
