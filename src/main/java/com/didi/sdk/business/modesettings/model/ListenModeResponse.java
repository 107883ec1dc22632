/*
 * Gson target of the get answer in ModeSettingsActivity. Only data is sent back on save, so errno
 * and errmsg are never posted.
 */
package com.didi.sdk.business.modesettings.model;

/**
 * Answer of dGetListenMode/index: the order filter and the real-order (destination) settings.
 */
public class ListenModeResponse {
    public int errno;
    public String errmsg;
    public Data data;

    public static class Data {
        public FiterOrder fiterOrder;
        public RealOrder realOrder;
    }
}
