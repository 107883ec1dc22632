// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the service's
// answer to a vendor query (fields named as its JSON).
package com.mobile.auth.gatewayauth.model;

import java.util.List;

public class VendorQueryResponse {
    public Body alibaba_aliqin_pns_vendor_query_response;

    public Body getAlibaba_aliqin_pns_vendor_query_response() { return alibaba_aliqin_pns_vendor_query_response; }

    public static class Body {
        public String request_id;
        public Result result;

        public String getRequest_id() { return request_id; }
        public Result getResult() { return result; }
    }

    public static class Result {
        public ModuleList module_list;

        public ModuleList getModule_list() { return module_list; }
    }

    public static class ModuleList {
        public List<Module> module;

        public List<Module> getModule() { return module; }
    }

    public static class Module {
        public String vendor_access_id, vendor_access_secret, vendor_key;

        public String getVendor_access_id() { return vendor_access_id; }
        public String getVendor_access_secret() { return vendor_access_secret; }
        public String getVendor_key() { return vendor_key; }
    }
}
