/*
 * Implemented by LoginConfig and returned by LoginApi.getConfigApi. The host must be set before
 * the first request, because LoginPresenter reads getBaseUrl to build each service.
 */
package com.didi.unifylogin.api;

import java.util.List;

/**
 * The login SDK's settings the app gives: the agreements (laws) the login page lists, and the
 * sign-in host.
 */
public interface ILoginConfigApi {

    /** Replaces the agreements the login page lists. */
    void setLaws(List<Law> laws);

    List<Law> getLaws();

    /** The base URL of the sign-in host's login API. */
    void setBaseUrl(String baseUrl);

    String getBaseUrl();

    /** An agreement the user accepts by signing in: its name and page. */
    class Law {
        /**
         * Both fields are final and set only by the constructor, so a Law never changes after it
         * is listed.
         */
        private final String name;
        private final String link;

        public Law(String name, String link) {
            this.name = name;
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
