/*
 * Hosts the verification screen as a FrameLayout driven by a VerifyContract presenter. The host
 * sets the param and callback, then calls onStart, which registers a local broadcast receiver and,
 * on the first call only, inflates the layout, creates the presenter and starts the verify
 * request. The presenter answers through showLoading, showVerifyData, showContent and showError,
 * which switch visibility among the loading, title, main and error areas. External app results
 * arrive as local broadcasts and become a type and code for the presenter, while results from
 * started activities go from onActivityResult straight to the callback.
 */
package com.kf.universal.auth.feature.verify.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.auth.feature.verify.presenter.VerifyPresenter;
import com.kf.universal.base.tracking.EventTracker;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UniversalVerifyView extends FrameLayout implements VerifyContract.View {
    private static final  String OPENID_KEY = "openid";
    private static final  String AUTH_CODE_KEY = "authCode";
    public static final String ACTION_EXTERNAL_INTENT = "com.xiaojukeji.action.EXTERNAL_INTENT";
    public static final String INTENT_EXTRA = "intent";
    /**
     * Null until the first onStart, which treats null as "not yet inflated" and inflates only
     * then.
     */
    VerifyContract.Presenter presenter;
    /**
     * Optional; each direct call on it is guarded by a null check, including in
     * CloseClickListener.
     */
    VerifyCallback verifyCallback;
    /**
     * The method whose channels are on screen; set by showVerifyData and reused by
     * refreshPayChannels.
     */
    private VerifyBean.MethodBean selectedMethod;
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The channel comes from the current selection, not from the broadcast, so the user's
            // pick decides how the intent is parsed.
            int channelId = getCheckedChannelId();
            // Any other channel reaches the presenter with type -1 and an empty code.
            int type = -1;
            String code = "";
            switch (channelId) {
                // channel 128 returns an auth code
                case 128:
                    Intent data = intent.getParcelableExtra(INTENT_EXTRA);
                    type = 2;
                    Uri uri = data.getData();
                    // A result with no data URI is dropped and the presenter is not told.
                    if (uri == null) {
                        return;
                    }
                    code = uri.getQueryParameter(AUTH_CODE_KEY);
                    break;
                // channel 127 returns an openid
                case 127:
                    Intent wxIntent = intent.getParcelableExtra(INTENT_EXTRA);
                    type = 1;
                    Uri wxUri = wxIntent.getData();
                    if (wxUri == null) {
                        return;
                    }
                    code = wxUri.getQueryParameter(OPENID_KEY);
                    break;
                default:
                    break;
            }
            presenter.onAuthResult(channelId, type, code);
        }
    };
    private VerifyParam verifyParam;
    private ImageView closeButton;
    private TextView mainTitleText;
    private TextView subTitleText;
    private TextView descText;
    private TextView verifyButton;
    private UniversalPayThirdView payMethodView;
    private UniversalLoadingStateView loadingView;
    private View mainLayout;
    private View titleLayout;
    private View emptyView;
    private ViewGroup networkErrorLayout;

    public UniversalVerifyView(Context context) {
        super(context);
    }

    public UniversalVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read by initPresenter and dereferenced by startVerify, so it must be set before the first
     * onStart.
     */
    public void setVerifyParam(VerifyParam verifyParam) {
        this.verifyParam = verifyParam;
    }

    /**
     * Registration comes before inflation so a result broadcast arriving during setup is not lost;
     * the layout is inflated into this view only on the first call to onStart.
     */
    public void onStart() {
        registerResultReceiver();
        if (presenter == null) {
            inflateView();
        }
    }

    /**
     * Pairs with the registration in onStart, so the receiver listens only between onStart and
     * onStop.
     */
    public void onStop() {
        unregisterResultReceiver();
    }

    /**
     * Request codes 150 and 192 are handled alike: OK closes the activity and reports success with
     * the request code as the id and an empty string; any other result reports failure code -5
     * without closing. Other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 150:
            case 192:
                if (resultCode == Activity.RESULT_OK) {
                    // finish() only schedules the close, so the callback below still runs.
                    closeActivity();
                    if (verifyCallback != null) {
                        verifyCallback.onResult(requestCode, "");
                    }
                } else {
                    if (verifyCallback != null) {
                        verifyCallback.onFail(requestCode, -5);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the presenter must exist before startVerify calls it, and the views must be
     * bound before any show method the presenter calls can touch them.
     */
    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_verify_layout, this);
        initPresenter();
        bindViews();
        startVerify();
        Map<String, Object> map2 = new HashMap<>();
        map2.put("page", "bubble");
        EventTracker.trackEvent("kf_bubble_payWay_sw", map2);
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    /**
     * Passes the param and callback as they are at this moment.
     */
    private void initPresenter() {
        presenter = new VerifyPresenter(this);
        presenter.init(verifyParam, verifyCallback);
    }

    private void bindViews() {
        // Each id looked up here must exist in universal_verify_layout, because the show methods
        // use these fields without null checks.
        payMethodView = (UniversalPayThirdView) findViewById(R.id.universal_verify_method);
        payMethodView.setPayItemSelectListener(new PayItemSelectListener(this));
        mainTitleText = (TextView) findViewById(R.id.tv_title_main);
        subTitleText = (TextView) findViewById(R.id.tv_title_online);
        titleLayout = findViewById(R.id.universal_verify_title_layout);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        descText = (TextView) findViewById(R.id.tv_desc_online);
        loadingView = (UniversalLoadingStateView) findViewById(R.id.universal_verify_loading);
        verifyButton = (TextView) findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new VerifyClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        mainLayout = findViewById(R.id.layout_main);
        networkErrorLayout = (ViewGroup) findViewById(R.id.layout_network_error);
    }

    /**
     * Needs showVerifyData to have set selectedMethod first; rebuilds the list from that method's
     * channels with payChannelId as the chosen id.
     */
    void refreshPayChannels(int payChannelId) {
        List<UniversalPayItemModel> payItemList = UniversalViewModel.getPayItems(selectedMethod.payChannelList, payChannelId);
        payMethodView.setPayItems(payItemList);
    }

    /**
     * Also the retry action: reruns the whole request with the product line and cash-support flag
     * from the param.
     */
    final void startVerify() {
        presenter.verify(verifyParam.productLine, verifyParam.isSupportCash);
    }

    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EXTERNAL_INTENT);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(resultReceiver, filter);
    }

    private void unregisterResultReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Returns 0 until bindViews has run, for example when a broadcast arrives before the first
     * inflation finishes.
     */
    public int getCheckedChannelId() {
        return payMethodView != null ? payMethodView.getSelectId() : 0;
    }

    @Override
    public void showLoading(String msg) {
        // Hides every other area, including the error layout, so a retry moves from the error
        // screen back to a spinner.
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
        loadingView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        // Leaves the error layout as it is; hideError is what removes it.
        loadingView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVerifyData(VerifyBean bean) {
        mainTitleText.setText(bean.title);
        // Leaves selectedMethod on the last entry of payMethods; with an empty list it keeps its
        // earlier value, which is null on the first call.
        for (VerifyBean.MethodBean methodBean : bean.payMethods) {
            selectedMethod = methodBean;
        }
        if (selectedMethod != null) {
            subTitleText.setText(selectedMethod.title);
            verifyButton.setText(selectedMethod.btnMsg);
            descText.setText(HighlightUtil.highLight(selectedMethod.desc));
            List<UniversalPayItemModel> payItemList =
                    UniversalViewModel.getPayItems(selectedMethod.payChannelList, bean.defaultChannel);
            payMethodView.setPayItems(payItemList);
        }
    }

    @Override
    public void showError(int source, String error) {
        // Clears any earlier fail view so repeated errors do not stack on top of each other.
        networkErrorLayout.removeAllViews();
        networkErrorLayout.setVisibility(View.VISIBLE);
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(buildErrorMessage(source, error));
        // LayoutParams here is FrameLayout's nested class, inherited by this view; the fail view
        // fills the whole error area.
        LayoutParams flParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        networkErrorLayout.addView(failStateView, flParams);
        mainLayout.setVisibility(View.GONE);
    }

    private ErrorMessage buildErrorMessage(int errno, String errmsg) {
        ErrorMessage errorMessage = new ErrorMessage();
        // A null or empty message falls back to the generic network failure string.
        if (TextUtils.isEmpty(errmsg)) {
            errorMessage.message = getResources().getString(R.string.auth_net_work_fail);
        } else {
            errorMessage.message = errmsg;
        }
        errorMessage.errorCode = errno;
        // ConfirmButton is an inner class, so it is created through the errorMessage instance; its
        // tap reruns verification through RetryClickListener.
        errorMessage.confirmBtn = errorMessage.new ConfirmButton(getResources().getString(R.string.universal_iknow),
                new RetryClickListener(UniversalVerifyView.this));
        return errorMessage;
    }

    @Override
    public void hideError() {
        networkErrorLayout.setVisibility(GONE);
        networkErrorLayout.removeAllViews();
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int errNo, String errMsg) {
        showError(errNo, errMsg);
    }

    @Override
    public void closeActivity() {
        // Expects the view to have been inflated with an Activity context; any other context type
        // makes this cast throw.
        Activity activity = (Activity) getContext();
        activity.finish();
    }

    @Override
    public Fragment getFragment() {
        // This view is not backed by a fragment, so it returns null.
        return null;
    }
}
