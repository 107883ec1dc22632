// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the service's
// answer to a config query: the config model, or an error code (22 blocks the app, 7 limits it).
package com.mobile.auth.gatewayauth.model;

public class ConfigQueryResponse {
    public Body alibaba_aliqin_psc_query_config_response;
    public Error error_response;

    public Body getAlibaba_aliqin_psc_query_config_response() { return alibaba_aliqin_psc_query_config_response; }
    public Error getError_response() { return error_response; }

    public static class Body {
        public Result result;

        public Result getResult() { return result; }
    }

    public static class Result {
        public Object model;
        public String code;

        public Object getModel() { return model; }
        public String getCode() { return code; }
    }

    public static class Error {
        public int code;

        public int getCode() { return code; }
    }
}
