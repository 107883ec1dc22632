/*
 * Namespace for url parameters. Params carries a query string and is filled only through its
 * Builder, since the field has no setter.
 */
package com.didi.sdk.business.api;

/**
 * Parameters of a web page url.
 */
public final class UrlParams {

    private UrlParams() {
    }

    public static class Params {
        private String query;

        /**
         * The query appended to the url, or null.
         */
        public String getQuery() {
            return query;
        }

        public static class Builder {
            private final Params params = new Params();

            public Builder setQuery(String query) {
                params.query = query;
                return this;
            }

            /**
             * Returns the builder's own Params object, so a later setQuery on the same builder
             * changes what was already built.
             */
            public Params build() {
                return params;
            }
        }
    }
}
