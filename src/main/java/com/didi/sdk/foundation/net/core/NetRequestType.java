/*
 * Only these two constants exist, so no other HTTP method can be chosen here.
 */
package com.didi.sdk.foundation.net.core;

/**
 * HTTP method of a {@link com.didi.sdk.foundation.net.NetRequest}: GET sends the parameters in the
 * query, POST (the default) as a form body.
 */
public enum NetRequestType {
    GET,
    POST
}
