/*
 * Runnable that joins three strings and hands the text to the static MapLog.callback log sink; it
 * does nothing when no sink is set.
 */
package com.sdk.poibase;

final class ConcatCallbackTask implements Runnable {

    final String first;
    final String second;
    final String third;

    ConcatCallbackTask(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        if (MapLog.callback != null) {
            // A null part appears as the text null in the joined message.
            MapLog.callback.onLog(first + second + third);
        }
    }

}
