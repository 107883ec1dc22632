/*
 * Implements the login page as the view its presenter drives: the next button hands the typed text
 * to the presenter, which answers through the LoginPageView calls below. nowState records what the
 * input currently asks for, scene decides titles, button text and what closing means, and
 * completed separates a finished job from the user leaving. The page registers with LoginApi.ui()
 * in onCreate and deregisters in onDestroy, where unfinished update scenes also report a cancel.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.onekey.BaseOneKeyHelper;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.PhoneInfoCallback;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.login.StartLoginPresenter;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.view.page.LoginPageView;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

import java.util.List;

/**
 * The login page. One input serves each state: the number, the code, the ID-card number (when the
 * app asks for it before accepting a sign-in) and a new password. In the login and register scenes
 * it offers a one-key login when a registered one-key helper supports the device, lists the
 * agreements the app gave and the host's page actions. Signed in, it opens the app's start screen
 * and closes; in the update scenes it closes when the change is done.
 */
public class OneLoginActivity extends Activity implements LoginPageView {
    /**
     * Intent extra holding a LoginScene code; when it is absent or unknown, the page opens as a
     * code login.
     */
    public static final String EXTRA_SCENE = "login_scene";

    private StartLoginPresenter<OneLoginActivity> presenter;
    private LoginScene scene;
    private LoginState nowState;
    /**
     * Set only by onLoginCompleted; onDestroy checks it before reporting a cancel.
     */
    private boolean completed;
    /**
     * The one-key party chosen by offerOneKey, or null when none applies; showState shows the
     * one-key button only when it is set.
     */
    private AbsThirdPartyLoginBase oneKeyParty;

    private TextView title;
    private TextView subtitle;
    private EditText input;
    private TextView error;
    private Button next;
    private Button oneKey;
    private LinearLayout laws;
    private LinearLayout actions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_unify_activity_one_login);
        title = findViewById(R.id.login_unify_title);
        subtitle = findViewById(R.id.login_unify_subtitle);
        input = findViewById(R.id.login_unify_input);
        error = findViewById(R.id.login_unify_error);
        next = findViewById(R.id.login_unify_next);
        oneKey = findViewById(R.id.login_unify_onekey);
        laws = findViewById(R.id.login_unify_laws);
        actions = findViewById(R.id.login_unify_actions);

        scene = LoginScene.of(getIntent().getIntExtra(EXTRA_SCENE, LoginScene.SCENE_CODE_LOGIN.getCode()));
        presenter = new StartLoginPresenter<>(this, this);
        presenter.setScene(scene);
        // Changing the password needs no number typed: the stored phone becomes the code target
        // and the page begins at the code state.
        if (scene == LoginScene.SCENE_UPDATE_PASSWORD) {
            presenter.getMessenger().setCell(LoginApi.state().getPhone());
            nowState = LoginState.STATE_CODE;
        } else {
            // Every other scene starts by asking for a number, which in the update-phone scene is
            // the new one.
            nowState = LoginState.STATE_INPUT_PHONE;
        }
        // The raw text goes on as typed; what it means depends on the presenter's current state.
        next.setOnClickListener(v -> presenter.next(input.getText().toString()));
        showLaws();
        if (scene == LoginScene.SCENE_CODE_LOGIN || scene == LoginScene.SCENE_REGISTER) {
            offerOneKey();
        }
        LoginApi.ui().attachPage(this);
        presenter.fetchActions();
        presenter.startLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginApi.ui().detachPage(this);
        // isFinishing is false when Android recreates the page for a configuration change, so only
        // a real close without completion reports a cancel.
        if (!completed && isFinishing()) {
            // Only the update scenes have a cancel callback; leaving a login or register page
            // reports nothing here.
            if (scene == LoginScene.SCENE_UPDATE_PHONE && LoginApi.getInstance().getPhoneUpdateCallback() != null) {
                LoginApi.getInstance().getPhoneUpdateCallback().onCancel();
            } else if (scene == LoginScene.SCENE_UPDATE_PASSWORD && LoginApi.getInstance().getPasswordUpdateCallback() != null) {
                LoginApi.getInstance().getPasswordUpdateCallback().onCancel();
            }
        }
        // Only a one-key helper was asked for phone info in offerOneKey, so only it is told to
        // remove its listener.
        if (oneKeyParty instanceof BaseOneKeyHelper) {
            ((BaseOneKeyHelper) oneKeyParty).removePhoneListener();
        }
    }

    private void showLaws() {
        // Cleared first so that calling this again does not list the agreements twice.
        laws.removeAllViews();
        for (ILoginConfigApi.Law law : LoginApi.getConfigApi().getLaws()) {
            TextView item = new TextView(this);
            item.setText(getString(R.string.login_unify_law, law.getName()));
            // The link is kept as the tag, not shown; the visible text is the law's name set into
            // a string resource.
            item.setTag(law.getLink());
            laws.addView(item);
        }
    }

    /** The first registered one-key helper that supports this device, with its icon, text and the masked number. */
    private void offerOneKey() {
        for (AbsThirdPartyLoginBase party : LoginApi.getInstance().getThirdParties()) {
            // Skips parties that are not one-key or not usable on this device; the first that
            // passes wins because of the return below.
            if (!party.isOneKey() || !party.isSupport()) {
                continue;
            }
            oneKeyParty = party;
            oneKey.setText(party.getLoginText());
            oneKey.setCompoundDrawablesWithIntrinsicBounds(party.getIconRes(), 0, 0, 0);
            // The lambda captures this party, so a click signs in with the same party the button
            // shows.
            oneKey.setOnClickListener(v -> presenter.loginByThirdParty(party));
            if (party instanceof BaseOneKeyHelper) {
                ((BaseOneKeyHelper) party).getPhoneInfo(new PhoneInfoCallback() {
                    @Override
                    public void onSuccess(OneKeyPhoneModel model) {
                        // The callback may arrive off the main thread, so the text is set through
                        // runOnUiThread; it then shows the number beside the login text.
                        runOnUiThread(() -> oneKey.setText(getString(R.string.login_unify_onekey_phone,
                                party.getLoginText(), model.getPhone())));
                    }

                    @Override
                    public void onFailure(String reason) {
                        // A failed prefetch is only logged; the button keeps the plain login text
                        // and still works.
                        LoginLog.write("one-key phone prefetch failed: " + reason);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
            return;
        }
    }

    @Override
    public LoginState getNowState() {
        return nowState;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showState(LoginState state) {
        nowState = state;
        // Each state starts with an empty input and no error, so text typed for one step is never
        // carried into the next.
        input.setText("");
        error.setVisibility(View.GONE);
        subtitle.setVisibility(View.GONE);
        // The one-key button belongs to the number step only.
        oneKey.setVisibility(oneKeyParty != null && state == LoginState.STATE_INPUT_PHONE ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_CODE:
                title.setText(R.string.login_unify_title_code);
                // Shows the number the code went to, as the presenter's messenger holds it.
                subtitle.setText(getString(R.string.login_unify_code_sent, presenter.getMessenger().getCell()));
                subtitle.setVisibility(View.VISIBLE);
                input.setHint(R.string.login_unify_hint_code);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Sign-in scenes end with a login button, the update scenes with a confirm.
                next.setText(scene == LoginScene.SCENE_CODE_LOGIN || scene == LoginScene.SCENE_REGISTER
                        ? R.string.login_unify_next_login : R.string.login_unify_next_confirm);
                break;
            case STATE_ID_CARD:
                title.setText(R.string.login_unify_title_id_card);
                input.setHint(R.string.login_unify_hint_id_card);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                next.setText(R.string.login_unify_next_confirm);
                break;
            case STATE_SET_PASSWORD:
                title.setText(R.string.login_unify_title_password);
                input.setHint(R.string.login_unify_hint_password);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                next.setText(R.string.login_unify_next_confirm);
                break;
            // Covers STATE_INPUT_PHONE and also STATE_BIND_THIRD_PHONE, which has no case of its
            // own.
            default:
                title.setText(scene == LoginScene.SCENE_UPDATE_PHONE ? R.string.login_unify_title_new_phone : R.string.login_unify_title_phone);
                input.setHint(R.string.login_unify_hint_phone);
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                next.setText(R.string.login_unify_next_code);
                break;
        }
    }

    @Override
    public void showLoading() {
        // Disabling next keeps a second tap from sending the same step twice while a request runs.
        next.setEnabled(false);
    }

    @Override
    public void dismissLoading() {
        next.setEnabled(true);
    }

    @Override
    public void showFailMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int resId) {
        showError(getString(resId));
    }

    @Override
    public void showError(String message) {
        // A null or empty message falls back to the generic login failure text, so the error line
        // is never blank.
        error.setText(message == null || message.isEmpty() ? getString(R.string.login_unify_login_fail) : message);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialog(String title, String message, String positive, String negative,
                           View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> positiveListener.onClick(((AlertDialog) dialog).getButton(which)))
                .setNegativeButton(negative, (dialog, which) -> negativeListener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }

    @Override
    public void showActions(List<ActionResponse.Action> list) {
        // Replaces any actions shown before, including the failure notice from onFetchFailed.
        actions.removeAllViews();
        for (ActionResponse.Action action : list) {
            TextView item = new TextView(this);
            item.setText(action.text);
            item.setTag(action.url);
            actions.addView(item);
        }
    }

    @Override
    public void onFetchFailed(int code) {
        LoginLog.write("page actions not fetched: " + code);
        actions.removeAllViews();
        TextView item = new TextView(this);
        item.setText(R.string.login_unify_actions_failed);
        actions.addView(item);
    }

    @Override
    public void onLoginCompleted() {
        // Set before finish so onDestroy does not report a cancel for a finished job.
        completed = true;
        if (scene == LoginScene.SCENE_CODE_LOGIN || scene == LoginScene.SCENE_REGISTER) {
            // Sign-in ends by opening the app's launch screen with CLEAR_TOP, which closes
            // activities above it if it is already in the task; without a launch intent the page
            // just closes.
            Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (start != null) {
                start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(start);
            }
        }
        finish();
    }
}
