package com.didi.sdk.business.statedetect;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.business.statedetect.net.StateDetectRequest;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.utils.ThreadUtils;

import java.util.List;

/**
 * Runs the 20-second state detection and its network request.
 *
 * The timer and the request live here (above the Activity) so they keep
 * running if the page is closed or recreated. The progress is reported by
 * local broadcasts; the page reads the result from {@link #getResult()}.
 *
 * Lifecycle: singleton, alive for the whole process.
 */
public final class StateDetectManager {

    public static final String ACTION_DETECT_BEGIN =
            "ride.intent.action.detect.begin";
    public static final String ACTION_DETECT_RESULT =
            "ride.intent.action.detect.result";
    public static final String ACTION_DETECT_TIMEOUT =
            "ride.intent.action.detect.timeout";

    /**
     * 20000 ms gives the 20-second window before the timeout broadcast.
     */
    private static final long TIMEOUT_MS = 20000;

    private static StateDetectManager instance;

    /**
     * A single instance is used so that cancelTimeout can remove exactly the posted runnable.
     */
    private final Runnable timeoutRunnable = new DetectTimeoutRunnable(this);

    // Current result.
    StateDetectResult result = new StateDetectResult();
    // While true, network responses are ignored. Reset when a timer starts.
    boolean timedOut = false;
    // Template used for the loading screen.
    private final StateDetectResult templateResult;
    // Result used when the network call fails.
    final StateDetectResult errorResult;

    private StateDetectManager() {
        // Both results read config once, when the singleton is built, so later config changes do
        // not reach them.
        templateResult = buildTemplate();
        errorResult = buildErrorResult();
    }

    /**
     * Build the item list from config keys
     * ("check_driver_status_item_0" .. "check_driver_status_item_9").
     * Stop at the first empty value. If there is none, add one item that
     * carries the default "network" name, so the page still shows it.
     */
    private StateDetectResult buildTemplate() {
        StateDetectResult result = new StateDetectResult();
        StateDetectResult.Data data = new StateDetectResult.Data();
        // At most 10 items, keys _0 to _9, are read; a gap ends the list, so _3 is never read when
        // _2 is empty.
        for (int i = 0; i < 10; i++) {
            String version = ConfigService.getInstance().getConfig()
                    .getString("check_driver_status_item_" + i);
            if (StringUtils.isEmpty((CharSequence) version)) {
                break;
            }
            StateDetectResult.SubItem item = new StateDetectResult.SubItem();
            item.mName = version;
            item.mKey = "check_driver_status_item_" + i;
            data.mSubItems.add(item);
        }
        // The template always has at least one item, so get(0) elsewhere cannot fail on an empty
        // list.
        if (data.mSubItems.size() == 0) {
            StateDetectResult.SubItem item = new StateDetectResult.SubItem();
            item.mName = ContextProviderService.getInstance().getContext()
                    .getString(R.string.state_detect_network);
            // The fallback item uses the _0 key so that server items can still match it.
            item.mKey = "check_driver_status_item_0";
            data.mSubItems.add(item);
        }
        result.mData = data;
        return result;
    }

    /**
     * Build the "fail" result: the template with the first item marked as
     * failed and given the default network message.
     */
    private StateDetectResult buildErrorResult() {
        // A fresh template is built here, so the error result never shares lists with
        // templateResult.
        StateDetectResult result = buildTemplate();
        result.mData.mStatus = 1;
        result.mData.mSummary = ContextProviderService.getInstance().getContext()
                .getString(R.string.state_detect_default_error_summary);
        // Mark only the first item as failed, with its detail message.
        result.mData.mSubItems.get(0).mStatus = 1;
        StateDetectResult.Detail detail = new StateDetectResult.Detail();
        detail.mContent = ContextProviderService.getInstance().getContext()
                .getString(R.string.state_detect_default_network_content);
        result.mData.mSubItems.get(0).mDetails.add(detail);
        return result;
    }

    /**
     * Merge the server response into a fresh template.
     *
     * The overall status and summary are copied; an empty summary gets the
     * default one for the status. Items are matched by mKey, and mStatus,
     * mDetails and mActionInfo are copied into the template item. Without
     * any items in the response, the first template item takes the overall
     * status. A missing response gives a new "fail" result.
     */
    final StateDetectResult mergeResult(StateDetectResult response) {
        if (response == null || response.mData == null) {
            return buildErrorResult();
        }
        // Each merge starts from a new template, so data from earlier responses does not carry
        // over.
        StateDetectResult merged = buildTemplate();
        merged.mData.mStatus = response.mData.mStatus;
        merged.mData.mSummary = response.mData.mSummary;
        if (StringUtils.isEmpty((CharSequence) merged.mData.mSummary)) {
            // Use the default summary when the server gave none.
            if (merged.mData.mStatus == 0) {
                merged.mData.mSummary = ContextProviderService.getInstance().getContext()
                        .getString(R.string.state_detect_default_normal_summary);
            } else {
                merged.mData.mSummary = ContextProviderService.getInstance().getContext()
                        .getString(R.string.state_detect_default_error_summary);
            }
        }
        // Merge mSubItems by item.mKey.
        List<StateDetectResult.SubItem> originSubItems = response.mData.mSubItems;
        List<StateDetectResult.SubItem> targetSubItems = merged.mData.mSubItems;
        if (originSubItems != null && originSubItems.size() > 0) {
            for (StateDetectResult.SubItem targetItem : targetSubItems) {
                String targetKey = targetItem.mKey;
                // Template items without a key are left in their template state.
                if (StringUtils.isEmpty((CharSequence) targetKey)) {
                    continue;
                }
                // Only the first server item with a matching key is used; server items with no
                // matching key are dropped.
                for (StateDetectResult.SubItem originItem : originSubItems) {
                    if (targetKey.equals(originItem.mKey)) {
                        targetItem.mStatus = originItem.mStatus;
                        // The lists are shared with the response, not copied.
                        targetItem.mDetails = originItem.mDetails;
                        targetItem.mActionInfo = originItem.mActionInfo;
                        break;
                    }
                }
            }
        } else if (merged.mData.mStatus == 0) {
            // No item data from the server; the overall status is 0.
            merged.mData.mSubItems.get(0).mStatus = 0;
        } else {
            // No item data, but the overall status is a failure.
            merged.mData.mSubItems.get(0).mStatus = 1;
            StateDetectResult.Detail detail = new StateDetectResult.Detail();
            detail.mContent = ContextProviderService.getInstance().getContext()
                    .getString(R.string.state_detect_default_network_content);
            merged.mData.mSubItems.get(0).mDetails.add(detail);
        }
        return merged;
    }

    public static synchronized StateDetectManager getInstance() {
        if (instance == null) {
            instance = new StateDetectManager();
        }
        return instance;
    }

    /**
     * Send the detection request and start the timer. A running timer is
     * cancelled first.
     */
    public void startDetect() {
        // The old timer is cancelled before the new request, so only the newest run can time out.
        cancelTimeout();
        startTimeout();
        broadcastBegin();
        new StateDetectRequest()
                           .send(new StateDetectNetCallback(this));
    }

    public StateDetectResult getResult() {
        return result;
    }

    /**
     * Template used just to draw the loading screen.
     */
    public StateDetectResult getTemplateResult() {
        return templateResult;
    }

    /**
     * Result used when the network call fails.
     */
    public StateDetectResult getErrorResult() {
        return errorResult;
    }

    private void startTimeout() {
        // timedOut is reset before posting, so responses to this run are accepted again.
        timedOut = false;
        ThreadUtils.postDelayed(timeoutRunnable, Long.valueOf(TIMEOUT_MS));
    }

    final void cancelTimeout() {
        ThreadUtils.removeCallbacks(timeoutRunnable);
    }

    private void broadcastBegin() {
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_DETECT_BEGIN));
    }

    final void broadcastTimeout() {
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_DETECT_TIMEOUT));
    }

    final void broadcastResult() {
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_DETECT_RESULT));
    }
}
