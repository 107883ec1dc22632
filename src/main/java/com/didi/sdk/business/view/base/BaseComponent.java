/*
 * Builds a component's view and presenter through the subclass's factory hooks, then wires them.
 * init creates the view first and the presenter second, gives the presenter the view, and runs its
 * init hook before either bind hook sees the pair. The getters return the stored pair and give
 * null until init has run.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A view and its presenter made together: the subclass creates both, the component joins them
 * (the presenter gets the view) and hands them to the subclass's bind hooks, either the typed
 * {@link #onBindViewPresenter} or the raw {@link #bindView}.
 */
public abstract class BaseComponent<V extends IView, P extends IPresenter> {

    private V view;
    private P presenter;

    protected abstract V onCreateView(Context context, ViewGroup container, String contextId);

    protected abstract P onCreatePresenter(Context context, String contextId);

    protected void onBindViewPresenter(V view, P presenter) {
    }

    protected void bindView(V view, P presenter) {
    }

    public void initialize(Context context, ViewGroup container, String contextId) {
        init(context, container, contextId);
    }

    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup container, String contextId) {
        view = onCreateView(context, container, contextId);
        presenter = onCreatePresenter(context, contextId);
        // A subclass may return no presenter; the view is still bound then, with a null presenter.
        if (presenter != null) {
            presenter.setView(view);
            presenter.dispatchInit();
        }
        onBindViewPresenter(view, presenter);
        bindView(view, presenter);
    }

    public V getViewComponent() {
        return view;
    }

    public P getPresenter() {
        return presenter;
    }
}
