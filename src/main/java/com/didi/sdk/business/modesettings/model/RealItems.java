/*
 * The destination part of the real-order section. RealDest.dest is overwritten by DestView's
 * updateDest and clearDestination. Gson reads and writes these fields by name.
 */
package com.didi.sdk.business.modesettings.model;

import java.util.ArrayList;

/**
 * Items of the real-order section: the destination with its route-plan levels.
 */
public class RealItems {
    public RealDest realDest;

    public static class RealDest {
        public String title;
        public String destName;
        /** The place picked on the page, saved with the settings. */
        public com.didi.sdk.business.api.MapServiceProvider.Poi dest;
        /**
         * When this is null, DestView sets no level adapter.
         */
        public ArrayList<IsDirect> isDirect;
    }

    public static class IsDirect {
        public String title;
        public String desc;
        public int selected;
    }
}
