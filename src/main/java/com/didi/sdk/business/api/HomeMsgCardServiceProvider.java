package com.didi.sdk.business.api;

/**
 * Message cards on the home page that other modules put up and take down (for example the
 * location permission cards).
 */
public interface HomeMsgCardServiceProvider {

    /**
     * Shows a card, or updates the card already shown under {@code id}.
     *
     * @param id          the card's id
     * @param type        home message type
     * @param subType     home message sub type
     * @param title       title text
     * @param content     content text
     * @param eventId     tracking event of the card
     * @param buttonText  the button's text
     * @param buttonUrl   page or url the button opens
     * @param replace     whether the card replaces one with the same id
     */
    void show(String id, int type, int subType, String title, String content, String eventId,
              String buttonText, String buttonUrl, boolean replace);

    /** Takes down the card shown under {@code id}. */
    void hide(String id, int type, int subType, String key);
}
