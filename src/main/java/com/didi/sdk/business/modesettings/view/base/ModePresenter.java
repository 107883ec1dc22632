/*
 * Contract of a presenter in the page tree. renderResponse takes the listen-mode answer,
 * onActivityResult takes page results, and attachPresenter adds a child that should receive them
 * too.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Intent;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;

/**
 * A presenter of the mode-settings page tree: it renders the answer and takes page results.
 */
public interface ModePresenter {
    void renderResponse(ListenModeResponse response);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void attachPresenter(ModePresenter child);
}
