/*
 * Base of the mode-settings views. The three-argument constructor sets vertical orientation and
 * calls the subclass's initViews. getPresenter creates the presenter lazily through
 * createPresenter and caches it in the presenter field.
 */
package com.didi.sdk.business.modesettings.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical mode-settings view: it lays out its views on creation and makes its presenter.
 */
public abstract class BaseModeView<P extends ModePresenter> extends LinearLayout {
    protected final Context context;
    public P presenter;

    public BaseModeView(Context context) {
        this(context, null);
    }

    public BaseModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // Called from this constructor, before subclass fields and initializers run, so subclasses
        // must not rely on their own initialized state there.
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract P createPresenter(Context context);

    /**
     * The first call's context creates the presenter; later calls return the cached one and ignore
     * their argument.
     */
    public P getPresenter(Context context) {
        if (presenter == null) {
            presenter = createPresenter(context);
        }
        return presenter;
    }

    public P obtainPresenter(Context context) {
        return getPresenter(context);
    }

    /**
     * Uses the view's own context, so the presenter is created here if no one has asked for it
     * yet.
     */
    public void renderResponse(com.didi.sdk.business.modesettings.model.ListenModeResponse response) {
        getPresenter(context).renderResponse(response);
    }
}
