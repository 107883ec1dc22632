/*
 * Builds the passenger panel in code as a vertical stack: the status, address, tag and message
 * texts, then the call, chat and cancel buttons, added in that order. The presenter set later
 * receives the button clicks, and release drops it so later clicks do nothing. The contract's
 * setters only change these children's text and visibility. The message text stays hidden until a
 * status message is shown or its visibility is turned on.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.IMServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.PassengerActionListener;

/**
 * The passenger panel's views; its buttons go to the presenter.
 */
public class PassengerInfoView extends LinearLayout implements PassengerInfoViewContract {

    private final TextView statusView;
    private final TextView addressView;
    private final TextView tagView;
    private final TextView msgView;
    private final Button callButton;
    private final Button chatButton;
    private final Button cancelButton;
    /**
     * Null before setPresenter and after release, which is why each click handler checks it.
     */
    private PassengerActionListener presenter;
    private boolean naving;
    private String sessionId;

    public PassengerInfoView(Context context, ViewGroup container, String contextId) {
        super(context);
        setOrientation(VERTICAL);
        statusView = text(context, R.id.passenger_status);
        addressView = text(context, R.id.passenger_address);
        tagView = text(context, R.id.passenger_tag);
        msgView = text(context, R.id.passenger_msg);
        // Hidden from the start, so the panel shows no empty message row before a message arrives.
        msgView.setVisibility(GONE);
        callButton = button(context, R.id.passenger_call, v -> {
            if (presenter != null) presenter.callPassenger();
        });
        chatButton = button(context, R.id.passenger_chat, v -> {
            if (presenter != null) presenter.openChat();
        });
        cancelButton = button(context, R.id.passenger_cancel, v -> {
            if (presenter != null) presenter.cancelOrder();
        });
    }

    /**
     * Creates a text child, gives it the id and appends it, so the order of these calls sets the
     * order on screen.
     */
    private TextView text(Context context, int id) {
        TextView view = new TextView(context);
        view.setId(id);
        addView(view);
        return view;
    }

    private Button button(Context context, int id, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPresenter(PassengerActionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void release() {
        presenter = null;
    }

    @Override
    public void setNaving(boolean naving) {
        this.naving = naving;
    }

    public boolean isNaving() {
        return naving;
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visible) {
        msgView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setAddress(String address) {
        addressView.setText(address);
    }

    @Override
    public void setTag(String icon, String text, long expireTime) {
        // expireTime is read as seconds, since it is multiplied by 1000 and compared with the
        // clock's milliseconds; zero or less means it never expires. For example, expireTime 1000
        // becomes 1000000 ms, long past, so the tag is emptied and hidden. A null text always
        // hides it.
        boolean shown = text != null && (expireTime <= 0 || expireTime * 1000 > System.currentTimeMillis());
        tagView.setText(shown ? text : "");
        tagView.setVisibility(shown ? VISIBLE : GONE);
    }

    @Override
    public void setCancelBtnVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
    }

    @Override
    public void setCancelButton(String text, String url, int enableCount) {
        // A null text keeps the button's current label.
        if (text != null) {
            cancelButton.setText(text);
        }
    }

    @Override
    public void setStatusText(String text) {
        statusView.setText(text);
    }

    @Override
    public void setContactButton(IMServiceProvider.ContactBtnControlInfo info) {
        // The call button always shows; the chat button shows only when control info is given.
        callButton.setVisibility(VISIBLE);
        chatButton.setVisibility(info == null ? GONE : VISIBLE);
    }

    @Override
    public void setIMSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void showStatusMsg(Object tagEntity, CharSequence text) {
        msgView.setText(text);
        msgView.setVisibility(VISIBLE);
    }
}
