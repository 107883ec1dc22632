/*
 * Supplies the passenger-info panel to the component framework. The BaseComponent hooks for
 * creating the view, creating the presenter and binding the two each forward to a protected
 * method, so a subclass can swap in its own view or presenter by overriding only createView or
 * createPresenter. The view is built from the context, container and context id, while the
 * presenter gets only the context.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoViewContract;

public class PassengerInfoComponent extends
        BaseComponent<PassengerInfoViewContract, PassengerInfoPresenter> {

    @Override
    protected PassengerInfoViewContract onCreateView(final Context context,
                                                     final ViewGroup container,
                                                     final String contextId) {
        return createView(context, container, contextId);
    }

    @Override
    protected PassengerInfoPresenter onCreatePresenter(final Context context,
                                                       final String contextId) {
        return createPresenter(context, contextId);
    }

    @Override
    protected void onBindViewPresenter(final PassengerInfoViewContract view,
                                       final PassengerInfoPresenter presenter) {
        bindViewPresenter(view, presenter);
    }

    @Override
    public void init(final Context context,
                     final ViewGroup container,
                     final String contextId) {
        super.init(context, container, contextId);
    }

    protected PassengerInfoViewContract createView(final Context context,
                                                   final ViewGroup container,
                                                   final String contextId) {
        return new PassengerInfoView(context, container, contextId);
    }

    /**
     * The context id is accepted to match the override signature but is not passed on; the
     * presenter works from the current order instead.
     */
    protected PassengerInfoPresenter createPresenter(final Context context,
                                                     final String contextId) {
        return new PassengerInfoPresenter(context);
    }

    /**
     * Left empty because the presenter attaches itself to the view in its own onCreate through
     * setPresenter.
     */
    protected void bindViewPresenter(final PassengerInfoViewContract view,
                                     final PassengerInfoPresenter presenter) {
    }
}
