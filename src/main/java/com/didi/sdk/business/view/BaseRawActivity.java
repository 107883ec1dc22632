/*
 * FragmentActivity base that can wrap a page's layout under a title bar: setContentView reads the
 * stored TitleBarConfig and either passes the layout straight through or builds a vertical root
 * with a new TitleBar on top and the inflated layout filling the rest. TitleBarConfig is an
 * immutable value made by its Builder, and TitleBar is a row built in code, holding a back button,
 * a centered title and a right button whose side views can be swapped. The static getters only
 * delegate to ContextProviderService.
 */
package com.didi.sdk.business.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ContextProviderService;

/**
 * Base screen of the SDK pages: with a {@link TitleBarConfig} whose title bar is visible, the
 * layout given to {@link #setContentView(int)} is shown below a {@link TitleBar}.
 */
public class BaseRawActivity extends FragmentActivity {

    /**
     * Null means no title bar; it is read only inside setContentView.
     */
    private TitleBarConfig titleBarConfig;

    /** The activity on top of the app's task, or null. */
    public static Activity getTopActivity() {
        return ContextProviderService.getInstance().getTopActivity();
    }

    /** The activity shown last, or null. */
    public static Activity getCurrentActivity() {
        return ContextProviderService.getInstance().getCurrentActivity();
    }

    /**
     * Assigned only on the title-bar path of setContentView, with a new bar on each such call; a
     * page that never takes that path keeps it null.
     */
    protected TitleBar mTitleBar;

    private boolean titleBarTransparent;

    public boolean isTitleBarTransparent() {
        return titleBarTransparent;
    }

    /** A transparent title bar lets the content show through under it. */
    public void setTitleBarTransparent(boolean transparent) {
        this.titleBarTransparent = transparent;
    }

    /** Read when the content view is set, so set it before {@link #setContentView(int)}. */
    public TitleBarConfig getTitleBarConfig() {
        return titleBarConfig;
    }

    public void setTitleBarConfig(TitleBarConfig titleBarConfig) {
        this.titleBarConfig = titleBarConfig;
    }

    /** The title bar, or null when the config keeps it hidden. */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // No config, or a config with the bar hidden, gives plain setContentView with no wrapping.
        if (titleBarConfig == null || !titleBarConfig.isTitleBarVisible()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        // 0 means no background; any other value is used as a resource id for the bar background.
        if (titleBarConfig.getBackgroundColor() != 0) {
            mTitleBar.setBackgroundResource(titleBarConfig.getBackgroundColor());
        }
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated with root as its parent but not attached, and the params added next replace the
        // layout's own width and height.
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // Zero height with weight 1 makes the content take all the height left under the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    /**
     * Immutable once built, and the private constructor makes the Builder the only way to make
     * one.
     */
    public static final class TitleBarConfig {
        private final boolean titleBarVisible;
        private final int backgroundColor;

        private TitleBarConfig(Builder builder) {
            this.titleBarVisible = builder.titleBarVisible;
            this.backgroundColor = builder.backgroundColor;
        }

        /** Color resource of the title bar background, 0 for none. */
        public int getBackgroundColor() {
            return backgroundColor;
        }

        public boolean isTitleBarVisible() {
            return titleBarVisible;
        }

        /**
         * The defaults are a hidden bar and color 0, so a config built without
         * setTitleBarVisible(true) shows no bar.
         */
        public static final class Builder {
            private boolean titleBarVisible;
            private int backgroundColor;

            public Builder setBackgroundColor(int colorRes) {
                this.backgroundColor = colorRes;
                return this;
            }

            public Builder setTitleBarVisible(boolean visible) {
                this.titleBarVisible = visible;
                return this;
            }

            /**
             * Copies the builder's current values, so later changes to the builder do not touch
             * configs already built.
             */
            public TitleBarConfig build() {
                return new TitleBarConfig(this);
            }
        }
    }

    /** A row with a back button and the page title. */
    public static class TitleBar extends LinearLayout {
        private View backView;
        private final TextView titleView;
        private View rightView;

        public TitleBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // 48 dp in pixels, e.g. 96 at density 2.0: the bar's minimum height, the back button's
            // square size and the right button's height.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            setMinimumHeight(height);
            // The back button starts hidden until setTitle or setTitleHasBack shows it.
            backView = newSideView("\u2039", 24);
            backView.setVisibility(GONE);
            addView(backView, new LayoutParams(height, height));
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives the title all the space between the side views.
            addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            rightView = newSideView(null, 15);
            rightView.setVisibility(GONE);
            addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        }

        /**
         * Shows {@code title}, a back button running {@code leftListener} (none when null) and a
         * right button with {@code rightText} running {@code rightListener} (none when the text is null).
         */
        public void setTitle(String title, View.OnClickListener leftListener, String rightText,
                             View.OnClickListener rightListener) {
            titleView.setText(title);
            // A custom left view from replaceLeftView is swapped back for a text back button, and
            // the right view likewise, which the TextView cast below relies on.
            if (!(backView instanceof TextView)) {
                replaceLeftView(newSideView("\u2039", 24));
            }
            if (!(rightView instanceof TextView)) {
                replaceRightView(newSideView(null, 15));
            }
            backView.setVisibility(leftListener != null ? VISIBLE : GONE);
            backView.setOnClickListener(leftListener);
            ((TextView) rightView).setText(rightText);
            // Only a null text hides the right button; an empty string still shows it.
            rightView.setVisibility(rightText != null ? VISIBLE : GONE);
            rightView.setOnClickListener(rightListener);
        }

        /** Puts {@code view} in place of the left (back) button; null leaves no left button. */
        public void replaceLeftView(View view) {
            // Null hides and unhooks the current view but leaves it in place, so a later setTitle
            // or setTitleHasBack can show it again.
            if (view == null) {
                backView.setVisibility(GONE);
                backView.setOnClickListener(null);
                return;
            }
            removeView(backView);
            backView = view;
            // Index 0 keeps it left of the title, sized as a square of the bar's minimum height.
            addView(backView, 0, new LayoutParams(getMinimumHeight(), getMinimumHeight()));
        }

        /** Puts {@code view} in place of the right button; null leaves no right button. */
        public void replaceRightView(View view) {
            if (view == null) {
                rightView.setVisibility(GONE);
                rightView.setOnClickListener(null);
                return;
            }
            removeView(rightView);
            rightView = view;
            // Appended last, so it sits right of the title; its width wraps and its height matches
            // the bar's.
            addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getMinimumHeight()));
        }

        private TextView newSideView(String text, int sizeSp) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        /** Shows {@code title} with a back button that runs {@code backListener}. */
        public void setTitleHasBack(String title, View.OnClickListener backListener) {
            titleView.setText(title);
            // Shows whatever left view is current, custom or not, even when backListener is null.
            backView.setVisibility(VISIBLE);
            backView.setOnClickListener(backListener);
        }
    }
}
