package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.container.FusionWebView;

/**
 * A view hosting a hybrid (web) page.
 */
public interface HybridView {

    FusionWebView getWebView();

    Activity getActivity();

    <T extends HybridModule> T getModule(Class<T> cls);
}
