/*
 * Base of the bridge modules; each module keeps the view it was built with for its whole life.
 */
package com.didi.onehybrid;

import android.app.Activity;

import com.didi.sdk.foundation.hybrid.view.HybridView;

/**
 * A native module the bridge exports to pages: its public {@code @JsBridgeMethod} methods are
 * callable by name. One instance per web view, made with the view that hosts it.
 */
public abstract class HybridModule {

    private final HybridView hybridView;

    public HybridModule(HybridView hybridView) {
        this.hybridView = hybridView;
    }

    public HybridView getHybridView() {
        return hybridView;
    }

    /**
     * Delegates to the host view, and FusionWebView answers null when its context chain holds no
     * Activity.
     */
    public Activity getActivity() {
        return hybridView.getActivity();
    }
}
