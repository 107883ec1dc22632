/*
 * Callback receiving one string key with its string value.
 */
package com.didi.commoninterfacelib.callbacks;

public interface PairListener {
    public void onKeyValue(String key, String value);
}
