/*
 * Hands the toggle service's state to the JsonExceptionAdapterFactory on NetClient's Gson. Each
 * call looks the toggle up again, so a change shows on the next read.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.foundation.net.apollo.NetApolloToggles
import com.didi.sdk.foundation.net.core.JsonExceptionAdapterFactory

/**
 * The toggle `hhdriver_json_exception_adapter` as the client's JSON reading sees it.
 */
internal class NetApolloToggleReader : JsonExceptionAdapterFactory.ToggleReader {

    /**
     * Also false when the toggle is not found.
     */
    override fun allow(): Boolean =
        ToggleService.getInstance().getToggle(NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER)?.allow() == true

    override fun param(key: String): Any? =
        ToggleService.getInstance().getToggle(NetApolloToggles.KFDRIVER_JSON_EXCEPTION_ADAPTER)
            ?.experiment?.getParam<Any?>(key, null)
}
