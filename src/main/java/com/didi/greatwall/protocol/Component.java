/*
 * The contract for one scene step. onCreate receives the context, the merged step parameters and
 * the callback that gets the step's result; exit asks the running step to stop.
 */
package com.didi.greatwall.protocol;

import android.content.Context;
import android.os.Bundle;

/**
 * One step of a verification scene; found by its id (see ClassLoaderFactory) and run with the
 * scene's parameters, it reports through the callback.
 */
public interface Component {
    void onCreate(Context context, Bundle params, ComponentCallback callback);

    void exit();
}
