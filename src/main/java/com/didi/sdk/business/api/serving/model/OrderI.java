package com.didi.sdk.business.api.serving.model;

/**
 * An order as the order-serving module hands it around.
 */
public interface OrderI {
}
