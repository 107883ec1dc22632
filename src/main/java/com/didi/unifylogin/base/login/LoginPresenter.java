/*
 * Each page step runs as a chain. The presenter stores the input in its LoginMessenger and builds
 * a fresh RPC service for the configured host, and every request carries the scene code. A
 * HostCallback ends the loading, then either moves on or shows the error. A successful sign-in, by
 * code or by third-party token, hands its ticket to the app's login listeners one at a time. Each
 * listener answers with done, needIdCard or fail. Only after the last done is the login saved and
 * the page closed. Answers from listeners and third parties are posted to the main thread before
 * they touch the view.
 */
package com.didi.unifylogin.base.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.LoginCallback;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.action.ActionStore;
import com.didi.unifylogin.base.model.LoginMessenger;
import com.didi.unifylogin.base.net.LoginNetService;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.page.LoginPageView;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.SessionManager;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives a login page: the page's input goes to the sign-in host by state (number → code → signed
 * in; a new number; a new password), a ticket goes through the app's login listeners (which may ask
 * for the ID-card number first) before the login is stored, and third-party logins come back here
 * with their token.
 */
public abstract class LoginPresenter<V extends LoginPageView> implements LoginView {
    /**
     * One main-looper handler shared by all presenters, used to bring listener and third-party
     * answers back to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final V view;
    protected final Context context;
    /**
     * The class's simple name plus a space, used as the prefix of this presenter's log lines.
     */
    protected final String tag;
    protected final LoginMessenger messenger;
    /**
     * Set when a login listener asks for the ID-card number, and used by the confirm button in
     * STATE_ID_CARD. It stays set after use.
     */
    private LoginListeners.IdCardListener idCardListener;

    public LoginPresenter(V view, Context context) {
        this.view = view;
        this.context = context;
        this.tag = getClass().getSimpleName() + " ";
        this.messenger = new LoginMessenger();
    }

    private LoginNetService service() {
        // A new service is built on every call, so a base URL changed through the config applies
        // to the next request. With no URL set, the factory is given null.
        return new RpcServiceFactory(context).newRpcService(LoginNetService.class, LoginApi.getConfigApi().getBaseUrl());
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        // The scene code is read when the request is built, so each request carries the scene
        // current at that moment.
        params.put("scene", messenger.getLoginScene().getCode());
        return params;
    }

    @Override
    public void setScene(LoginScene scene) {
        messenger.setLoginScene(scene);
    }

    @Override
    public LoginScene getScene() {
        return messenger.getLoginScene();
    }

    @Override
    public int getLoginType() {
        return messenger.getLoginType();
    }

    public LoginMessenger getMessenger() {
        return messenger;
    }

    @Override
    public void switchState(LoginState state) {
        view.showState(state);
    }

    /** Enters a state: the code state first asks the host to send a code to the number gathered. */
    @Override
    public void transitTo(LoginState state) {
        // STATE_CODE is not shown at once. requestCode shows it only after the host accepts the
        // send, so a failed send leaves the number page up with its error.
        if (state == LoginState.STATE_CODE) {
            requestCode();
        } else {
            switchState(state);
        }
    }

    @Override
    public void showLoading() {
        view.showLoading();
    }

    @Override
    public void dismissLoading() {
        view.dismissLoading();
    }

    @Override
    public void onActionsLoaded() {
        view.showActions(ActionStore.getActions());
    }

    public void fetchActions() {
        service().getActions(params(), new ActionCallback(this));
    }

    /** The page's confirm button with what was typed, by the state shown. */
    public void next(String input) {
        // Blank or whitespace-only input is ignored with no message. Other input is trimmed before
        // it is stored or sent.
        String text = input == null ? "" : input.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        switch (view.getNowState()) {
            case STATE_INPUT_PHONE:
            // A number typed to bind a third-party account takes the same path as a normal number.
            case STATE_BIND_THIRD_PHONE:
                messenger.setCell(text);
                transitTo(LoginState.STATE_CODE);
                break;
            case STATE_CODE:
                messenger.setCode(text);
                // Example in SCENE_UPDATE_PASSWORD: the number leads to STATE_CODE after the send.
                // The code is only stored, and STATE_SET_PASSWORD is shown. The next confirm then
                // sends the code and the password together.
                if (getScene() == LoginScene.SCENE_UPDATE_PHONE) {
                    updatePhone();
                } else if (getScene() == LoginScene.SCENE_UPDATE_PASSWORD) {
                    switchState(LoginState.STATE_SET_PASSWORD);
                } else {
                    signIn();
                }
                break;
            case STATE_ID_CARD:
                // With no listener waiting, the typed ID-card number is dropped. Otherwise the
                // loading shown here lasts until a later dismissLoading, such as the one in
                // proceed's fail or final step.
                if (idCardListener != null) {
                    showLoading();
                    idCardListener.onIdCard(text);
                }
                break;
            case STATE_SET_PASSWORD:
                setPassword(text);
                break;
            // Other states ignore the confirm button.
            default:
                break;
        }
    }

    private void requestCode() {
        Map<String, Object> params = params();
        params.put("cell", messenger.getCell());
        showLoading();
        // The state changes only on errno 0. On any other reply, HostCallback shows the error and
        // the page stays where it was.
        service().sendCode(params, new HostCallback<BaseResponse>() {
            @Override
            void onOk(BaseResponse response) {
                switchState(LoginState.STATE_CODE);
            }
        });
    }

    private void signIn() {
        Map<String, Object> params = params();
        params.put("cell", messenger.getCell());
        params.put("code", messenger.getCode());
        // Recorded before the request, so getLoginType reports how this sign-in was made.
        messenger.setLoginType(LoginMessenger.LOGIN_TYPE_CODE);
        showLoading();
        service().signIn(params, new HostCallback<BaseLoginSuccessResponse>() {
            @Override
            void onOk(BaseLoginSuccessResponse response) {
                onLoginSuccess(response);
            }
        });
    }

    /** A third party's token signs in at the host as the code does. */
    void signInByToken(AbsThirdPartyLoginBase thirdParty, String token) {
        // A token and a channel take the place of the number and code. The reply goes through the
        // same onLoginSuccess as a code sign-in.
        Map<String, Object> params = params();
        params.put("token", token);
        params.put("channel", thirdParty.getChannel());
        messenger.setLoginType(LoginMessenger.LOGIN_TYPE_THIRD_PARTY);
        showLoading();
        service().signInByToken(params, new HostCallback<BaseLoginSuccessResponse>() {
            @Override
            void onOk(BaseLoginSuccessResponse response) {
                onLoginSuccess(response);
            }
        });
    }

    public void loginByThirdParty(AbsThirdPartyLoginBase thirdParty) {
        LoginLog.write(tag + "login by " + thirdParty.getName());
        // The third party answers through ThirdPartyTokenCallback, which posts to the main thread
        // before signing in.
        thirdParty.login(view.getActivity(), new ThirdPartyTokenCallback(this, thirdParty));
    }

    private void updatePhone() {
        Map<String, Object> params = params();
        // Changing the number sends the signed-in account's stored ticket along with the new
        // number and its code.
        params.put("ticket", SessionManager.getInstance().getTicket());
        params.put("cell", messenger.getCell());
        params.put("code", messenger.getCode());
        showLoading();
        service().updatePhone(params, new HostCallback<BaseResponse>() {
            @Override
            void onOk(BaseResponse response) {
                // The stored phone changes only after the host accepts. Then the callback set by
                // LoginApi.updatePhone runs, if there is one, and then the page closes.
                LoginApi.account().setPhone(messenger.getCell());
                LoginListeners.PhoneUpdateCallback callback = LoginApi.getInstance().getPhoneUpdateCallback();
                if (callback != null) {
                    callback.onPhoneUpdated(view.getActivity());
                }
                view.onLoginCompleted();
            }
        });
    }

    private void setPassword(String password) {
        Map<String, Object> params = params();
        // The code stored at STATE_CODE is sent here with the password. In this scene it was not
        // sent anywhere before.
        params.put("ticket", SessionManager.getInstance().getTicket());
        params.put("code", messenger.getCode());
        params.put("password", password);
        showLoading();
        service().setPassword(params, new HostCallback<BaseResponse>() {
            @Override
            void onOk(BaseResponse response) {
                // Unlike updatePhone, nothing is stored locally. Only the callback set by
                // LoginApi.updatePassword runs, and then the page closes.
                LoginListeners.PasswordUpdateCallback callback = LoginApi.getInstance().getPasswordUpdateCallback();
                if (callback != null) {
                    callback.onPasswordUpdated(view.getActivity());
                }
                view.onLoginCompleted();
            }
        });
    }

    /**
     * The host issued a ticket: each login listener answers in turn; the login is stored and the
     * page closes once all have accepted.
     */
    @Override
    public void onLoginSuccess(BaseLoginSuccessResponse response) {
        LoginLog.write(tag + "ticket issued, scene " + getScene().getCode());
        // HostCallback dismissed the loading before onOk, so it is shown again here and stays up
        // across the whole listener chain.
        showLoading();
        // The listeners are copied once here, so a listener added while the chain runs is not
        // asked about this login.
        proceed(response, LoginApi.ui().getLoginListeners(), 0);
    }

    private void proceed(BaseLoginSuccessResponse response, List<LoginListeners.LoginListener> listeners, int index) {
        // Reached after every listener has called done, or at once when none are registered.
        // Example with two listeners: listener 0's done posts proceed(1), listener 1's done posts
        // proceed(2), and 2 >= size saves the login.
        if (index >= listeners.size()) {
            SessionManager.getInstance().saveLogin(response);
            dismissLoading();
            view.onLoginCompleted();
            return;
        }
        // Each listener gets the page's activity and the ticket. It may answer on any thread, so
        // every answer is posted to MAIN before it touches the view or the next listener.
        listeners.get(index).onSuccess(view.getActivity(), response.ticket, new LoginListeners.LoginResult() {
            @Override
            public void done() {
                MAIN.post(() -> proceed(response, listeners, index + 1));
            }

            @Override
            public void needIdCard(LoginListeners.IdCardListener listener) {
                MAIN.post(() -> {
                    // The chain does not advance here. next() in STATE_ID_CARD hands the typed
                    // number to this listener, and nothing is saved until done is called on this
                    // LoginResult.
                    idCardListener = listener;
                    dismissLoading();
                    switchState(LoginState.STATE_ID_CARD);
                });
            }

            @Override
            public void fail(String message) {
                // A failure ends the chain: nothing is saved, the error is shown and the page
                // stays open.
                MAIN.post(() -> {
                    dismissLoading();
                    view.showError(message);
                });
            }
        });
    }

    /** A host reply: errno 0 goes on, anything else shows its message; the loading ends either way. */
    private abstract class HostCallback<T extends BaseResponse> implements RpcService.Callback<T> {
        abstract void onOk(T response);

        @Override
        public void onSuccess(T response) {
            dismissLoading();
            // onSuccess only means the host answered; errno decides whether the request was
            // accepted. A null response and a nonzero errno both show an error: the host's
            // message, or null when there is no response.
            if (response != null && response.errno == 0) {
                onOk(response);
            } else {
                view.showError(response == null ? null : response.errmsg);
            }
        }

        @Override
        public void onFailure(IOException e) {
            dismissLoading();
            LoginLog.write(tag + "request failed: " + e);
            // A transport failure is logged with the tag, and the exception's message is shown on
            // the page.
            view.showError(e.getMessage());
        }
    }

    /**
     * The token of a third-party login: signs in with it, or shows the failure (ThirdPartyFailRunnable),
     * on the main thread.
     */
    public static class ThirdPartyTokenCallback implements LoginCallback {
        final LoginPresenter<?> presenter;
        final AbsThirdPartyLoginBase thirdParty;

        public ThirdPartyTokenCallback(LoginPresenter<?> presenter, AbsThirdPartyLoginBase thirdParty) {
            this.presenter = presenter;
            this.thirdParty = thirdParty;
        }

        @Override
        public void onSuccess(String token, String loginType) {
            // The token may arrive on any thread, so signing in is posted to the main thread,
            // where showLoading touches the view.
            MAIN.post(() -> presenter.signInByToken(thirdParty, token));
        }

        @Override
        public void onFailure(Exception e) {
            // A null exception message is logged as the text null.
            LoginLog.write(presenter.tag + "third party failed: " + e.getMessage());
            MAIN.post(new ThirdPartyFailRunnable(this));
        }
    }
}
