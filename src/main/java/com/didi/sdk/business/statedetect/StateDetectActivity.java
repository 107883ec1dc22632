package com.didi.sdk.business.statedetect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.StringUtils;

/**
 * Shows the progress and the result of the state detection run by
 * StateDetectManager.
 *
 * The page listens for the manager's broadcasts (begin / result / timeout)
 * and paints the matching screen. Back is ignored while a detection runs.
 */
public class StateDetectActivity extends BaseRawActivity implements OnlineStateServiceProvider.OnlineStateListener {

    // Handler message codes.
    private static final int MSG_DETECT_BEGIN = 1;
    private static final int MSG_DETECT_RESULT = 2;
    private static final int MSG_SHOW_FINAL_RESULT = 3;
    private static final int MSG_DETECT_TIMEOUT = 5;
    private static final int MSG_UPDATE_LIST = 999;

    // The list of checked items.
    private RecyclerView recyclerView;
    // Header shown while detecting.
    private RelativeLayout ingHeaderLayout;
    // Shown after the result arrives.
    private RelativeLayout resultLayout;
    private View resultIcon;
    private TextView resultText;
    private TextView bottomText;

    // The result currently on screen.
    StateDetectResult result;
    // The row adapter that draws the list. Assigned in showInitialState().
    StateDetectAdapter adapter;

    // True while a detection is running. The Back key is disabled during
    // that time.
    private boolean detecting = false;
    // When set, detection starts again on the next onResume().
    private boolean pendingRefresh = false;

    // Forwards the detection's broadcasts to the handler.
    private BroadcastReceiver detectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent carries no action, so nothing is posted to the handler.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StateDetectManager.ACTION_DETECT_BEGIN.equals(action)) {
                // Codes 1, 2 and 5 match MSG_DETECT_BEGIN, MSG_DETECT_RESULT and
                // MSG_DETECT_TIMEOUT; changing those constants means changing these literals too.
                handler.sendEmptyMessage(1);
            } else if (StateDetectManager.ACTION_DETECT_RESULT.equals(action)) {
                handler.sendEmptyMessage(2);
            } else if (StateDetectManager.ACTION_DETECT_TIMEOUT.equals(action)) {
                handler.sendEmptyMessage(5);
            }
        }
    };

    // Turns the broadcast messages into the screen steps.
    Handler handler = new Handler(new StateDetectHandlerCallback(this));

    // Entry point: open this page.
    public static void start(Context context) {
        Intent intent = new Intent(context, StateDetectActivity.class);
        context.startActivity(intent);
    }

    // Shows the "detecting" header and the item list from the template.
    final void showInitialState() {
        showDetectingLayout();
        result = StateDetectManager.getInstance().getTemplateResult();
        StateDetectLayoutManager layoutManager = new StateDetectLayoutManager(this, this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the template's item list, so every later screen needs adapter to have
        // been assigned here first.
        adapter = new StateDetectAdapter(this, result.mData.mSubItems);
        // Rows from an earlier run are dropped before the new adapter is attached.
        recyclerView.removeAllViews();
        recyclerView.setAdapter(adapter);
        // Bottom text from config: check_driver_status_bottom.
        String bottomTextConf = ConfigService.getInstance().getConfig()
                .getString("check_driver_status_bottom");
        // An empty config value keeps the layout's own bottom text.
        if (!StringUtils.isEmpty((CharSequence) bottomTextConf)) {
            bottomText.setText(bottomTextConf);
        }
        // This sets detecting to true, so Back is blocked until a final result clears it.
        updateTitleBar(true);
    }

    // Puts the items of the latest result into the list.
    final void updateSubItems() {
        Logger.getInstance().info("showSubItemsState");
        // The result is reread from the manager, which replaced it with a merged or error result
        // before broadcasting.
        result = StateDetectManager.getInstance().getResult();
        adapter.setSubItems(result.mData.mSubItems);
        // The list redraw goes through the handler as message 999 instead of being done inline
        // here.
        handler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    // Shows the error result.
    final void showWarningResult() {
        // This always shows the manager's prebuilt error result, whatever the current result is.
        result = StateDetectManager.getInstance().getErrorResult();
        // showResultLayout reads result for the icon and summary, so result must be assigned
        // before this call.
        showResultLayout();
        adapter.setSubItems(result.mData.mSubItems);
        handler.sendEmptyMessage(MSG_UPDATE_LIST);
        updateTitleBar(false);
        Logger.getInstance().info("showFinalWarning");
    }

    // Shows the final OK result.
    final void showOkResult() {
        showResultLayout();
        // Every row is forced to normal here; the item statuses in result are not read.
        adapter.markAllNormal();
        adapter.notifyDataSetChanged();
        updateTitleBar(false);
        Logger.getInstance().info("showFinalOK");
    }

    private void showDetectingLayout() {
        // Show the "detecting" header, hide the result layout.
        if (ingHeaderLayout != null && ingHeaderLayout.getVisibility() != View.VISIBLE) {
            ingHeaderLayout.setVisibility(View.VISIBLE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    private void showResultLayout() {
        // Show the result layout, hide the "detecting" header.
        if (ingHeaderLayout != null) {
            ingHeaderLayout.setVisibility(View.GONE);
        }
        if (resultLayout != null) {
            resultLayout.setVisibility(View.VISIBLE);
            if (result != null && result.mData != null) {
                // Any status other than 0 gets the error icon.
                if (result.mData.mStatus == 0) {
                    // "pass" (status==0) case
                    resultIcon.setBackgroundResource(R.drawable.icon_detect_normal);
                } else {
                    resultIcon.setBackgroundResource(R.drawable.icon_detect_error);
                }
                String summary = result.mData.mSummary;
                // An empty summary leaves the previous text in place.
                if (!StringUtils.isEmpty((CharSequence) summary)) {
                    resultText.setText(summary);
                }
            }
        }
    }

    // While detecting the title bar has no side buttons. Afterwards it gets
    // a close button and a "connect customer service" button.
    private void updateTitleBar(boolean isDetecting) {
        // onBackPressed reads this flag, so it is kept in step with the title bar state.
        this.detecting = isDetecting;
        if (isDetecting) {
            // Removing both side views leaves no way to close the page during detection.
            mTitleBar.replaceLeftView(null);
            mTitleBar.replaceRightView(null);
        } else {
            mTitleBar.setTitle(
                    getString(R.string.state_detect_page_title),
                    view -> onCloseClick(view),
                    getString(R.string.state_detect_connect_customer),
                    view -> onConnectClick((View) view)
            );
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onConnectClick(View view) {
        StateDetectUtil.call400(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarConfig(new TitleBarConfig.Builder().setTitleBarVisible(true).build());
        setContentView(R.layout.activity_state_detect);
        initViews();
        // The receiver is registered before startDetect, because the begin broadcast is sent
        // during that call.
        registerDetectReceiver();
        OnlineStateService.getInstance().addListener(this);
        // Start detecting right away.
        StateDetectManager.getInstance().startDetect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        OmegaTracker.getInstance().onPageStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the restart, so each request causes only one new detection.
        if (pendingRefresh) {
            StateDetectManager.getInstance().startDetect();
            pendingRefresh = false;
        }
    }

    // Makes the next onResume() start detection again.
    public void setPendingRefresh(boolean value) {
        this.pendingRefresh = value;
    }

    private void registerDetectReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StateDetectManager.ACTION_DETECT_BEGIN);
        filter.addAction(StateDetectManager.ACTION_DETECT_RESULT);
        filter.addAction(StateDetectManager.ACTION_DETECT_TIMEOUT);
        LocalBroadcastManager.getInstance(this).registerReceiver(detectReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and the network call live in StateDetectManager, so only
        // the receiver and the pending handler messages are cleaned up here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(detectReceiver);
        OnlineStateService.getInstance().removeListener(this);
        // Messages still queued could otherwise reach the views after the page is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // While detecting, Back does nothing. After detection, Back closes the
    // page normally.
    @Override
    public void onBackPressed() {
        // This flag is set only by updateTitleBar, so a screen that never calls
        // updateTitleBar(false) leaves Back blocked.
        if (detecting) {
            return;
        }
        super.onBackPressed();
    }

    private void initViews() {
        // The title starts without side buttons and is replaced once detection finishes.
        mTitleBar.setTitle(getString(R.string.state_detect_page_title), null, null, null);

        recyclerView = findViewById(R.id.detect_recyler);
        ingHeaderLayout = findViewById(R.id.detect_ing_header_layout);
        resultLayout = findViewById(R.id.detect_result_layout);
        resultIcon = findViewById(R.id.detect_result_icon);
        resultText = findViewById(R.id.detect_result_text);
        bottomText = findViewById(R.id.detect_bottom_text);
    }

    // Detect again once the online state call succeeded.
    @Override
    public void onStartOff(boolean b, Bundle bundle) {
        // The success flag and bundle are not read; any success starts a new detection.
        StateDetectManager.getInstance().startDetect();
    }

    @Override
    public void onEndOff(boolean b, Bundle bundle) {
    }
}
