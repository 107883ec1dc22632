/*
 * Builds attribute maps and hands named events to the tracker singleton, one event per call. Most
 * events carry the page plus one id or content value, built fresh by the private attrs helper.
 * report spreads any number of values under numbered keys, and the other methods send a type and a
 * parameter or no attributes at all. No state is kept between calls, so the methods can be called
 * in any order.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics events, sent through the tracker: page views, card and popup shows and
 * clicks, title-bar clicks.
 */
public final class AppStatistics {

    private AppStatistics() {
    }

    /** A report event: the page (first value, "" for none) and the values that follow it. */
    public static void report(String... values) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page", values.length > 0 ? values[0] : "");
        // Keys count from the second argument: report("home", "a", "b") sends page=home, value1=a,
        // value2=b, and a call with no arguments sends only the page, as the empty text.
        for (int i = 1; i < values.length; i++) {
            attrs.put("value" + i, values[i]);
        }
        OmegaTracker.getInstance().trackEvent("kf_report", attrs);
    }

    /** A click on a popup banner page. */
    public static void sendClick(String page, String id) {
        OmegaTracker.getInstance().trackEvent("d_swan_popup_ck", attrs(page, "id", id));
    }

    /** A click on a popup banner's picture. */
    public static void sendClickBanner(String page, String id) {
        OmegaTracker.getInstance().trackEvent("d_swan_popup_banner_ck", attrs(page, "id", id));
    }

    /** A popup banner shown. */
    public static void sendShow(String page, String id) {
        OmegaTracker.getInstance().trackEvent("d_swan_popup_sw", attrs(page, "id", id));
    }

    /** An event with its type (for the popup: 0 shown, 1 nothing to load, 2 request failed). */
    public static void sendEvent(String eventId, int type, Object param) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type", type);
        attrs.put("param", param);
        OmegaTracker.getInstance().trackEvent(eventId, attrs);
    }

    /**
     * Sends the same event as sendEvent, so both names give one map shape with type and param.
     */
    public static void trackEvent(String eventId, int type, Object param) {
        sendEvent(eventId, type, param);
    }

    public static void trackEvent(String eventId) {
        OmegaTracker.getInstance().trackEvent(eventId);
    }

    public static void trackEventWithAttrs(String eventId, Map<String, Object> attrs) {
        OmegaTracker.getInstance().trackEvent(eventId, attrs);
    }

    /** A card shown on the page, with its statistics content. */
    public static void track(String page, String content) {
        OmegaTracker.getInstance().trackEvent("kf_card_sw", attrs(page, "content", content));
    }

    /** A click on a card of the page, with its statistics content. */
    public static void trackClick(String page, String content) {
        OmegaTracker.getInstance().trackEvent("kf_card_ck", attrs(page, "content", content));
    }

    public static void trackMsgCenterClick() {
        OmegaTracker.getInstance().trackEvent("kf_home_msg_center_ck");
    }

    public static void trackPersonalCenterClick() {
        OmegaTracker.getInstance().trackEvent("kf_home_personal_center_ck");
    }

    /**
     * A new map per call, so events never share or alter each other's attributes.
     */
    private static Map<String, Object> attrs(String page, String key, Object value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page", page);
        attrs.put(key, value);
        return attrs;
    }
}
