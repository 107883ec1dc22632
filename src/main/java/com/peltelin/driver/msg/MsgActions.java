/*
 * Two static entry points over HomeMsgDb and the platform services. handleMsg fills in the owner
 * uid and a push time, stores the message and speaks its text. handle marks a tapped message read,
 * then routes its url by scheme.
 */
package com.peltelin.driver.msg;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.PageJumpService;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.api.WebService;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;

/**
 * What the app does with home messages: a message that arrives (push or card manager) is stored
 * under the driver's key and its text read out; a tap opens the card's page (the button's page
 * for a button tap) and marks it read.
 */
public final class MsgActions {

    /** A tap on the card's button. */
    public static final int CLICK_BUTTON = 1;
    /** A tap on the card. */
    public static final int CLICK_CARD = 3;

    private MsgActions() {
    }

    /** Stores a message that arrived, keyed by the current driver, and reads out its speech text. */
    public static void handleMsg(HomeMsg msg) {
        if (msg == null) {
            return;
        }
        // Always overwrites the uid with the current driver's, so the stored row belongs to
        // whoever is signed in now.
        msg.mUid = HomeMsg.encodeUid(DriverInfoService.getInstance().getDriverId());
        // Zero means no push time came with the message, so the time service's current seconds are
        // used instead.
        if (msg.mPushTimeInSeconds == 0) {
            msg.mPushTimeInSeconds = ConfigService.getInstance().getTimeService().currentTimeSeconds();
        }
        HomeMsgDb.getInstance().insertMsg(msg);
        if (!TextUtils.isEmpty(msg.mTtsText)) {
            VoicePlayer.getInstance().play(msg.mTtsText, 0);
        }
    }

    /**
     * Runs a tap on a card: marks it read and opens its page, app pages through the page router and
     * web pages in the web container.
     */
    public static void handle(Context context, HomeMsg msg, int clickType) {
        // Writes only on the first tap; later taps skip the database update.
        if (msg.mRead == 0) {
            msg.mRead = 1;
            HomeMsgDb.getInstance().updateMsg(msg);
        }
        // A button tap uses the button's url only when the message has a button. CLICK_CARD, or a
        // button tap on a message without a button, uses the portal url.
        String url = clickType == CLICK_BUTTON && msg.mActionButton != null ? msg.mActionButton.mUrl : msg.mPortalUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        // The scheme is matched exactly, so only lowercase http and https open the web container.
        // Anything else, including a url with no scheme, goes to the page router.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            WebService.getInstance().openUrl(context, url);
        } else {
            PageJumpService.getInstance().jump(url);
        }
    }
}
