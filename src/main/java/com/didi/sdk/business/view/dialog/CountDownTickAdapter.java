package com.didi.sdk.business.view.dialog;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Text helpers of the app's dialogs.
 */
public final class CountDownTickAdapter {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private CountDownTickAdapter() {
    }

    /**
     * Links in the dialog text are tappable (the view keeps scrolling) and drawn in the app's
     * highlight color, with no tap highlight.
     */
    public static void applyLinkStyle(KfTextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        String color = AppInfoService.getInstance().getDefaultHighColor();
        // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB"; an empty or null value skips
        // parsing, and a malformed one throws and is caught below.
        if (!StringUtils.isEmpty(color)) {
            try {
                textView.setLinkTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // an unreadable color keeps the default link color
            }
        }
    }
}
