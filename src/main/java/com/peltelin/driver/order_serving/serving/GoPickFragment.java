/*
 * Hosts the go-pick screen. The presenter group is a GoPickPresenter, and the content view is
 * inflated from a layout and handed to a NormalViewController, which binds the views to that
 * presenter. The controller exists only once a non-null inflater has been supplied, so later calls
 * check it for null. Key presses are routed to it, and it is destroyed along with the fragment.
 * The fragment also registers itself with the OmegaTracker singleton when its content is built.
 */
package com.peltelin.driver.order_serving.serving;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.view.base.BaseFragment;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.viewcontroller.NormalViewController;
import com.peltelin.driver.order_serving.serving.viewcontroller.ViewController;

public class GoPickFragment extends BaseFragment {
    private ViewController controller;

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createPresenter();
    }

    protected GoPickPresenter createPresenter() {
        return new GoPickPresenter(getActivity(), null);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            return null;
        }
        // Inflated with a null parent, so the container's layout params are not applied and
        // viewGroup goes unused.
        View view = layoutInflater.inflate(R.layout.gopick_fragment_layout, null);
        controller = createViewController();
        // The cast assumes the base class stores the group from createPresenterGroup in presenter;
        // createPresenter's return type makes that a GoPickPresenter, even in subclasses.
        controller.bindViews(view, (GoPickPresenter) presenter);
        OmegaTracker.getInstance().register(this);
        return view;
    }

    @Override
    protected void onDestroyFragment() {
        super.onDestroyFragment();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    private ViewController createViewController() {
        return new NormalViewController(getContext(), getChildFragmentManager());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once a controller exists, it alone decides whether the key is consumed; the base handler
        // runs only before the content view is built.
        if (controller != null) {
            return controller.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View getView() {
        return null;
    }
}
