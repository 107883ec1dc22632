/*
 * Base presenter each mode-settings view builds. renderResponse delegates to the overridable
 * initView hook. onActivityResult fans out to the children added with attachPresenter, forming a
 * tree that page results travel down.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.modesettings.model.ListenModeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of one mode-settings view; the children attached to it get the page results too.
 */
public abstract class BaseModePresenter<V extends BaseModeContract> implements ModePresenter {
    public final Context context;
    public final V view;
    /**
     * Insertion order is kept, so children receive results in the order they were attached.
     */
    private final List<ModePresenter> children = new ArrayList<>();

    protected BaseModePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Empty by default; subclasses read the answer here. It may be called with null when the get
     * answer body was empty.
     */
    public void initView(ListenModeResponse response) {
    }

    @Override
    public void renderResponse(ListenModeResponse response) {
        initView(response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base only forwards the result; an override that skips super stops it from reaching
        // the children.
        for (ModePresenter child : children) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void attachPresenter(ModePresenter child) {
        // Null and already-attached children are ignored, so attaching the same child twice does
        // not deliver results twice.
        if (child != null && !children.contains(child)) {
            children.add(child);
        }
    }

    public V getView() {
        return view;
    }
}
