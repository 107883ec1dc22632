/*
 * Holds one app-wide flag in a lazily built single instance; the page writes it, and any thread
 * may read it.
 */
package com.didi.sdk.business.api;

/**
 * Whether the order filter page (筛订单页面) is open: the page tells it when it opens and closes;
 * no order is listened to while it is open.
 */
public final class FilterPageManager {

    private static final class InstanceHolder {
        static final FilterPageManager instance = new FilterPageManager();
    }

    public static FilterPageManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Declared volatile so a read on another thread sees the latest write; it starts false,
     * meaning the page is not open.
     */
    private volatile boolean onFilterPage;

    private FilterPageManager() {
    }

    public boolean isOnFilterPage() {
        return onFilterPage;
    }

    public void setOnFilterPage(boolean onFilterPage) {
        this.onFilterPage = onFilterPage;
    }
}
