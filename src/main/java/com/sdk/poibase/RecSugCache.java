/*
 * Holds one shared recommendation reply in static fields, written from the map package and read by
 * anyone. Every access is synchronized, so a single read never overlaps a save. Two reads in a row
 * can still straddle a save.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The last recommendation reply, kept so a search page can show it before its own request answers.
 */
public final class RecSugCache {

    private static int countryId;
    private static String countryCode;
    /**
     * Empty lists, id 0 and a null code until the first save.
     */
    private static List<RpcPoi> recPoiList = Collections.emptyList();
    private static List<RpcPoi> result = Collections.emptyList();

    private RecSugCache() {
    }

    static synchronized void save(int id, String code, ArrayList<RpcPoi> recPois, ArrayList<RpcPoi> results) {
        countryId = id;
        countryCode = code;
        // The lists are copied, so later changes to the reply's lists do not reach the cache, and
        // a null list becomes empty.
        recPoiList = recPois != null ? new ArrayList<>(recPois) : Collections.<RpcPoi>emptyList();
        result = results != null ? new ArrayList<>(results) : Collections.<RpcPoi>emptyList();
    }

    public static synchronized int getCountryId() {
        return countryId;
    }

    public static synchronized String getCountryCode() {
        return countryCode;
    }

    public static synchronized List<RpcPoi> getRecPoiList() {
        // The stored list itself is returned, not a copy.
        return recPoiList;
    }

    public static synchronized List<RpcPoi> getResult() {
        return result;
    }
}
