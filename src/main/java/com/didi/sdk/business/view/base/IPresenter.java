package com.didi.sdk.business.view.base;

import android.content.Context;

/**
 * Base of the presenters of the SDK views: holds the context it was made with and the view it
 * drives, set by whoever shows the view.
 */
public abstract class IPresenter<V> {

    public final Context mContext;

    public V mView;

    public IPresenter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public V getView() {
        return mView;
    }

    public void setView(V view) {
        // A presenter used without a view keeps null here.
        this.mView = view;
    }

    /** Called once the view is set, before the presenter is created. */
    protected void onInit() {
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
    }

    protected void onDestroy() {
    }

    void dispatchInit() {
        onInit();
    }

    void dispatchCreate(android.os.Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    void dispatchDestroy() {
        onDestroy();
    }
}
