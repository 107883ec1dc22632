/*
 * Exposes lists of all cookies and session cookies; EMPTY returns empty lists.
 */
package com.didiglobal.rabbit.transport;

import java.util.List;

public interface CookieJar {
    CookieJar EMPTY = new EmptyCookieJar();

    List<okhttp3.CookieJar> getAllCookies();

    List<okhttp3.CookieJar> getSessionCookies();
}
