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

    private TitleBarConfig titleBarConfig;

    /** The activity on top of the app's task, or null. */
    public static Activity getTopActivity() {
        return ContextProviderService.getInstance().getTopActivity();
    }

    /** The activity shown last, or null. */
    public static Activity getCurrentActivity() {
        return ContextProviderService.getInstance().getCurrentActivity();
    }

    protected TitleBar mTitleBar;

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
        if (titleBarConfig == null || !titleBarConfig.isTitleBarVisible()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    public static final class TitleBarConfig {
        private final boolean titleBarVisible;

        private TitleBarConfig(Builder builder) {
            this.titleBarVisible = builder.titleBarVisible;
        }

        public boolean isTitleBarVisible() {
            return titleBarVisible;
        }

        public static final class Builder {
            private boolean titleBarVisible;

            public Builder setTitleBarVisible(boolean visible) {
                this.titleBarVisible = visible;
                return this;
            }

            public TitleBarConfig build() {
                return new TitleBarConfig(this);
            }
        }
    }

    /** A row with a back button and the page title. */
    public static class TitleBar extends LinearLayout {
        private final TextView backView;
        private final TextView titleView;

        public TitleBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            setMinimumHeight(height);
            backView = new TextView(context);
            backView.setText("\u2039");
            backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            backView.setGravity(Gravity.CENTER);
            backView.setVisibility(GONE);
            addView(backView, new LayoutParams(height, height));
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        /** Shows {@code title} with a back button that runs {@code backListener}. */
        public void setTitleHasBack(String title, View.OnClickListener backListener) {
            titleView.setText(title);
            backView.setVisibility(VISIBLE);
            backView.setOnClickListener(backListener);
        }
    }
}
