/*
 * Lets the manager drive the panel without knowing its views: the loading, error, content and paid
 * states, bill updates, enabling, and access to the bill line, the fin-pay part and the host's
 * bottom view.
 */
package com.kf.universal.pay.onecar.view.contract;

import android.view.View;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;

/**
 * The pay panel as its manager drives it.
 */
public interface PayViewInterface {
    void showLoading(IUniversalPayView.Action action, String title);

    void showErrorView(ErrorMessage msg);

    void showErrorDialog(ErrorMessage msg);

    void showSuccess();

    void showContent();

    View getView();

    /**
     * The manager calls this before showContent, and calls it alone after a channel change.
     */
    void update(UniversalViewModel viewModel);

    void setViewEnabled(boolean enabled);

    void setPayParams(UniversalPayParams payParams);

    void showDialog(String title);

    IUniversalPayView.Action getLastAction();

    BillView getBillView();

    FinPayDelegate getFinPayDelegate();

    void setBottomView(BottomView bottomView);
}
