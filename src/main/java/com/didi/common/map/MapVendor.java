/*
 * Lists the base-map providers a map can be drawn with.
 */
package com.didi.common.map;

/**
 * The base-map vendors: Google, DiDi, DiDi's map alone, Tencent.
 */
public enum MapVendor {
    GOOGLE,
    DIDI,
    DMAP_ONLY,
    TENCENT
}
