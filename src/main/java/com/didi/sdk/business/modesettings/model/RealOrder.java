/*
 * Wraps the real-order items, reached from the answer as data.realOrder.items.realDest.
 */
package com.didi.sdk.business.modesettings.model;

/**
 * The real-order section: its items hold the destination row.
 */
public class RealOrder {
    public RealItems items;
}
