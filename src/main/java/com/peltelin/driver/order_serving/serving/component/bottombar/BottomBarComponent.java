/*
 * Assembles the bottom bar from a BottomBarView and a BottomBarPresenter through the base
 * component's factory hooks, then links them so that a full slide on the view calls the
 * presenter's clearListener. The protected create methods let a subclass swap either side, while
 * the private static handler keeps the slide reaction fixed.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;

public class BottomBarComponent extends BaseComponent {
    @Override
    protected IPresenter onCreatePresenter(Context context, String str) {
        return createPresenter(context, str);
    }

    @Override
    protected void bindView(IView iView, IPresenter iPresenter) {
        // The casts hold as long as the base class passes back the objects made by onCreateView
        // and onCreatePresenter, whose factories are typed to return these classes.
        bindSlideListener((IBottomBarView) iView, (BottomBarPresenter) iPresenter);
    }

    @Override
    protected IView onCreateView(Context context, ViewGroup viewGroup, String str) {
        return createView(context, viewGroup, str);
    }

    /**
     * The slid view is ignored; a full slide ends up forwarding an empty Bundle to the presenter's
     * external callback.
     */
    private static void onSlideFull(BottomBarPresenter bottomBarPresenter, View view) {
        bottomBarPresenter.clearListener();
    }

    protected void bindSlideListener(IBottomBarView iBottomBarView, BottomBarPresenter bottomBarPresenter) {
        if (iBottomBarView != null && bottomBarPresenter != null) {
            iBottomBarView.setSlideFullListener(view -> onSlideFull(bottomBarPresenter, view));
        }
    }

    protected IBottomBarView createView(Context context, ViewGroup viewGroup, String str) {
        return new BottomBarView(context, viewGroup, str);
    }

    protected BottomBarPresenter createPresenter(Context context, String str) {
        // The name string handed to the view is not given to the presenter.
        return new BottomBarPresenter(context);
    }
}
