/*
 * Declares the chat contract IMHelper forwards to, plus a callback that exposes an order's service
 * type and a holder for the contact button's display type.
 */
package com.didi.sdk.business.api;

/**
 * Chat with the passenger: the types its users share.
 */
public interface IMServiceProvider {

    /** Prepares chat for the order. */
    void init(Object order);

    boolean isIMReady();

    String getSessionId(Object order);

    void openChat(android.content.Context context, Object order);

    /**
     * An order the chat can be opened for.
     */
    interface IMCallback {
        int getServiceType();
    }

    /**
     * How the contact button of an order shows.
     */
    class ContactBtnControlInfo {
        /**
         * Plain public int; the constructor stores it without any range check.
         */
        public int type;

        public ContactBtnControlInfo(int type) {
            this.type = type;
        }
    }
}
