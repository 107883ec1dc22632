/*
 * Holds compile-time string constants for remote toggles: three toggle names, type-name keys named
 * for the JSON exception adapter, a cache max-age key, and black- and white-list config keys for
 * request-params control.
 */
package com.didi.sdk.foundation.net.apollo

class NetApolloToggles {

    /**
     * Each entry is a const val in a companion object, so Kotlin reads it as
     * NetApolloToggles.NAME, Java sees a static field, and the value is inlined at compile time.
     */
    companion object {
        // toggle key
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_STRING = "string"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_INT = "int"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SHORT = "short"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LONG = "long"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_FLOAT = "float"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_DOUBLE = "double"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_BOOLEAN = "boolean"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONObject = "JSONObject"
        /**
         * Matching is case-sensitive, so "JsonObject" and "JSONObject" above are two separate
         * keys.
         */
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonObject = "JsonObject"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JSONArray = "JSONArray"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_JsonArray = "JsonArray"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAP = "map"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_SET = "set"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_LIST = "list"

        /**
         * The value is the short "config", not a prefixed name, so it is distinct from the
         * white-list key "white_list_config".
         */
        const val KFDRIVER_REQUEST_PARAMS_CONTROL_KEY_BLACK_CONFIG = "config"
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER = "hhdriver_json_exception_adapter"
        const val KFDRIVER_IDC_DEGRADE = "hhdriver_idc_degrade"

        // cache-control max-age
        const val KFDRIVER_JSON_EXCEPTION_ADAPTER_KEY_MAX_AGE = "cache_max_age"

        // 控制所有请求中附加的参数
        const val KFDRIVER_REQUEST_PARAMS_CONTROL = "hhdriver_request_params_control"

        // 白名单配置
        const val KFDRIVER_REQUEST_PARAMS_CONTROL_KEY_WHITE_CONFIG = "white_list_config"
    }
}
