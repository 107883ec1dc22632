/*
 * Holds the context and bundle a scene is entered with. The references are fixed, but the bundle
 * itself stays mutable, and ReportManager allows it to be null.
 */
package com.didi.greatwall.frame.scene;

import android.content.Context;
import android.os.Bundle;

/**
 * What a scene is entered with: the context it runs in and the page's parameters.
 */
public class SceneParams {
    private final Context context;
    private final Bundle bundle;

    public SceneParams(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
