/*
 * Declares how trip-end views, presenters and a shared state object fit together. The status and
 * info views are typed to TripEndPresenter. Each of them can inflate itself into a container,
 * refresh, and return its host RawActivity. The action view is typed to TripEndState instead and
 * is handed click listeners to show buttons. A presenter reaches the state through getState, and
 * onStart and onStop bracket its work. The state holds the order info, status and pay type, and
 * answers whether payment is possible or already done.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.view.BaseView;
import com.peltelin.driver.order_serving.tripend.data.TripEndOrderInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;

public interface TripEndContract {
    interface TripEndBaseView<T> extends BaseView<T> {
        void refreshView();

        void inflateView(LayoutInflater layoutInflater, ViewGroup contentView);

        RawActivity getActivity();
    }

    interface TripEndStatusView extends TripEndBaseView<TripEndPresenter> {
        void showPayStatus(TripEndOrder order);
    }

    interface TripEndActionView extends BaseView<TripEndState> {
        void showAction(int action, TripEndOrderInfo orderInfo);

        void showButtons(String text, View.OnClickListener confirmListener, View.OnClickListener cancelListener);
    }

    interface TripEndInfoView extends TripEndBaseView<TripEndPresenter> {
        void showEndInfo(TripEndOrder order);

        /**
         * type takes one of the TripEndType constants.
         */
        void showEndInfoWithType(TripEndOrder order, @TripEndType int type);
    }

    interface TripEndPresenter extends BasePresenter {
        void onBackPressed();

        void onConfirmClick();

        void onDestConfirm();

        void onPageShown();
    }

    interface TripEndState {
        TripEndOrderInfo getOrderInfo();

        int getOrderStatus();

        int getPayType();

        void reset();

        void setOrderStatus(int status);

        void setPayInfo(String payText, int payType);

        String getPayDescription();

        boolean canPay(int payType);

        boolean hasPaid();
    }

    interface BasePresenter {
        TripEndState getState();

        void onStart();

        void onStop();
    }
}
