/*
 * Holds shared string keys, two separators and integer codes as compile-time constants in two
 * nested holders, so callers use names instead of literals. Nothing here holds state or has
 * behavior.
 */
package com.garvilix.prism.monitor;

@SuppressWarnings("unused")
public class PrismMonitorConstants {

    /**
     * These holders are inner (non-static) classes, but they contain only compile-time constants,
     * so callers read them as PrismMonitorConstants.ParamKeys.SCHEME_KEY without any enclosing
     * instance.
     */
    public class ParamKeys {
        public static final String KEY_WU = "wu";
        public static final String SCHEME_KEY = "scheme";

        /**
         * Both separators are three characters long: a symbol wrapped in underscores. Code that
         * splits on them must match the whole string, not just the middle character.
         */
        public static final String SEPARATOR_CARET = "_^_";
        public static final String SEPARATOR_AMPERSAND = "_&_";

        public static final String KEY_VP = "vp";
        public static final String KEY_VL = "vl";
        public static final String KEY_AN = "an";
        public static final String KEY_VR = "vr";
        public static final String KEY_VF = "vf";
        public static final String KEY_VQ = "vq";
        public static final String KEY_H5 = "h5";
        public static final String KEY_W = "w";
        public static final String KEY_VI = "vi";
    }

    /**
     * Each CODE_nn constant equals its own two-digit suffix, which gives the contiguous range 0
     * through 14. A new code must keep its name and value in step.
     */
    public class StatusCodes {
        public static final int CODE_00 = 0;
        public static final int CODE_01 = 1;
        public static final int CODE_02 = 2;
        public static final int CODE_03 = 3;
        public static final int CODE_04 = 4;
        public static final int CODE_05 = 5;
        public static final int CODE_06 = 6;
        public static final int CODE_07 = 7;
        public static final int CODE_08 = 8;
        public static final int CODE_09 = 9;
        public static final int CODE_10 = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_12 = 12;
        public static final int CODE_13 = 13;
        public static final int CODE_14 = 14;
    }
}
