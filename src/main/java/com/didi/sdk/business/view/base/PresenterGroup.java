package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter holding the presenters of a screen's parts: it is created and destroyed with its
 * view, and the parts added to it with it, in the order they were added.
 */
public class PresenterGroup<V> extends IPresenter<V> {

    private final List<IPresenter> children = new ArrayList<>();
    protected final Bundle arguments;

    public PresenterGroup(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    public void addPresenter(IPresenter presenter) {
        // Null and already added presenters (by equals) are skipped, so a child is never driven
        // twice.
        if (presenter != null && !children.contains(presenter)) {
            children.add(presenter);
        }
    }

    @Override
    void dispatchCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        // Iterates a copy, so a child that adds presenters during create causes no concurrent
        // modification; those new ones are not created in this pass.
        for (IPresenter child : new ArrayList<>(children)) {
            child.dispatchCreate(savedInstanceState);
        }
    }

    @Override
    void dispatchDestroy() {
        for (IPresenter child : new ArrayList<>(children)) {
            child.dispatchDestroy();
        }
        children.clear();
        onDestroy();
    }
}
