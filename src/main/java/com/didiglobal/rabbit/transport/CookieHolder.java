package com.didiglobal.rabbit.transport;

import okhttp3.thirtyeightcxmoi;

/**
 * Adds no members; only marks a type as that cookie type.
 */
public interface CookieHolder extends thirtyeightcxmoi {
}
