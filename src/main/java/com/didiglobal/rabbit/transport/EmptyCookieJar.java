/*
 * Backs CookieJar.EMPTY. Both lookups return a new empty ArrayList on every call, so a caller that
 * adds to one result leaves later results empty.
 */
package com.didiglobal.rabbit.transport;

import java.util.ArrayList;
import java.util.List;

class EmptyCookieJar implements CookieJar {
    EmptyCookieJar() {
    }

    @Override
    public List<okhttp3.CookieJar> getAllCookies() {
        return new ArrayList<>();
    }

    @Override
    public List<okhttp3.CookieJar> getSessionCookies() {
        return new ArrayList<>();
    }
}
