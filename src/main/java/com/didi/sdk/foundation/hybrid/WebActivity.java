package com.didi.sdk.foundation.hybrid;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.peltelin.driver.R;

/**
 * The app's web container: one {@link HybridFragment} showing the url it was started with
 * (extra "webview_url"; "webview_title" is the window title).
 */
public class WebActivity extends FragmentActivity {

    public static final String EXTRA_URL = "webview_url";
    public static final String EXTRA_TITLE = "webview_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The id lets the fragment manager put the fragment into this frame and restore it there.
        content.setId(R.id.web_activity_content);
        setContentView(content);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second page.
        if (savedInstanceState == null) {
            HybridFragment fragment = new HybridFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_URL, getIntent().getStringExtra(EXTRA_URL));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.web_activity_content, fragment).commit();
        }
    }
}
