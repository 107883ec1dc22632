/*
 * Callback reporting an Activity and whether it is in the foreground.
 */
package com.didi.commoninterfacelib.callbacks;

import android.app.Activity;

/**
 * 提供活动（Activity）的监听
 *
 */
public interface ActivityListener {

    public void onActivityChanged(Activity activity, boolean forground);

}
