package com.didi.sdk.business.view.base;

import android.view.View;

/**
 * A view part of an SDK component: gives the Android view it shows.
 */
public interface IView {
    View getView();
}
