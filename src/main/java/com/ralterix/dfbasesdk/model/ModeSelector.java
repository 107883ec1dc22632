/*
 * Immutable holder for an integer mode that defaults to 2, with checks for modes 0 and 1.
 */
package com.ralterix.dfbasesdk.model;

/**
 * 模式选择
 */
public class ModeSelector {

    public final static int MODE_ZERO = 0;
    public final static int MODE_ONE = 1;
    public final static int MODE_DEFAULT = 2;

    public final int mode;

    public ModeSelector() {
        this(MODE_DEFAULT);
    }

    /**
     * Any int is accepted. For values other than 0 or 1, both checks return false.
     */
    public ModeSelector(int mode) {
        this.mode = mode;
    }

    public boolean isModeOne() {
        return mode == MODE_ONE;
    }

    public boolean isModeZero() {
        return mode == MODE_ZERO;
    }
}
