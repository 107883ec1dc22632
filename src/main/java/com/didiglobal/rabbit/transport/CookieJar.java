package com.didiglobal.rabbit.transport;

import java.util.List;

import okhttp3.thirtyeightcxmoi;

public interface CookieJar {
    /**
     * Default jar; both lookups always return empty lists.
     */
    CookieJar EMPTY = new EmptyCookieJar();

    List<thirtyeightcxmoi> getAllCookies();

    List<thirtyeightcxmoi> getSessionCookies();
}
