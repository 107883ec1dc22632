/*
 * Adds no members to okhttp3.CookieJar and serves only as a local name for it.
 */
package com.didiglobal.rabbit.transport;


public interface CookieHolder extends okhttp3.CookieJar {
}
