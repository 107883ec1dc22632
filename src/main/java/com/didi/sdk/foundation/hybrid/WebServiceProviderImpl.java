package com.didi.sdk.foundation.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.UrlParams;
import com.didi.sdk.business.api.WebServiceProvider;

/**
 * The provider of WebService: every page opens in {@link WebActivity}.
 */
public class WebServiceProviderImpl implements WebServiceProvider {

    @Override
    public void openUrl(Context context, String url) {
        // The String cast picks the title overload; a bare null would match both three-argument
        // forms.
        openUrl(context, url, (String) null);
    }

    @Override
    public void openUrl(Context context, String url, UrlParams.Params params) {
        String query = params != null ? params.getQuery() : null;
        if (url != null && query != null && !query.isEmpty()) {
            // Example: url "page/a" with query "x=1" becomes "page/a?x=1", and "page/a?y=2"
            // becomes "page/a?y=2&x=1". A null url or an empty query leaves the url as it is.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        // No title is passed on this path.
        openUrl(context, url);
    }

    @Override
    public void openUrl(Context context, String url, String title) {
        // No context, or a null or empty url, opens nothing and raises no error.
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, url)
                .putExtra(WebActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The page's name is its url. */
    @Override
    public void openPage(Context context, String page) {
        openUrl(context, page);
    }

    @Override
    public void openWebUrl(Context context, String url) {
        openUrl(context, url);
    }

    /** The web container is the "web" page; the web module has no fragments of its own. */
    @Override
    public BusinessApiModels.SelectorConfigModel getPageConfig() {
        return new BusinessApiModels.SelectorConfigModel() {
            @Override
            public String getActivityPageName(Activity activity) {
                return activity instanceof WebActivity ? "web" : null;
            }

            @Override
            public String getFragmentPageName(androidx.fragment.app.Fragment fragment) {
                return null;
            }
        };
    }
}
