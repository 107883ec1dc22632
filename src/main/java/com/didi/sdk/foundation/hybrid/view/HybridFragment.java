package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.utils.WebViewUtils;

/**
 * A screen showing a hybrid page in a {@link FusionWebView}: by default its view is the web view
 * loading the argument "webview_url"; a subclass may inflate its own layout holding one. The page's
 * load end and load errors reach {@link #onPageFinished} and {@link #onReceiveError}.
 */
public class HybridFragment extends Fragment {

    private FusionWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FusionWebView view = new FusionWebView(inflater.getContext());
        Bundle args = getArguments();
        String url = args != null ? args.getString("webview_url") : null;
        // Without the argument the web view is returned empty and nothing loads.
        if (url != null) {
            view.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Searches the view that was made, so a subclass layout is covered too; if it holds no web
        // view, no client is set and the hooks never fire.
        webView = find(view);
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView v, String url) {
                    HybridFragment.this.onPageFinished(url);
                }

                @Override
                public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                    // Errors of images, scripts and other subresources are ignored; only the
                    // page's own load reaches onReceiveError.
                    if (request.isForMainFrame()) {
                        onReceiveError(request.getUrl().toString(), error.getErrorCode(),
                                String.valueOf(error.getDescription()));
                    }
                }
            });
        }
    }

    /** The page's web view, or null before the view is made. */
    public FusionWebView getWebView() {
        return webView;
    }

    public void onPageFinished(String url) {
    }

    public void onReceiveError(String url, int errorCode, String description) {
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the framework's teardown and the field is cleared, so
        // getWebView gives null afterwards.
        WebViewUtils.destroyFusionWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    private static FusionWebView find(View view) {
        // Depth-first with children in index order: the first web view found wins, and a nested
        // one comes before a later sibling.
        if (view instanceof FusionWebView) {
            return (FusionWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FusionWebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
