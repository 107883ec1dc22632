/*
 * Builds a SignMarketingService RPC proxy against a fixed endpoint, shaped as a Function0 so it
 * can serve as a lazy initializer.
 */
package com.didi.payment.sign.view.fragment

import com.didi.payment.sign.server.SignMarketingService
import com.didichuxing.foundation.rpc.RpcServiceFactory

class SignMarketingInfoFragmentServiceInit(
    private val fragment: SignMarketingInfoFragment
) : Function0<SignMarketingService> {
    override fun invoke(): SignMarketingService {
        // The fragment's context is read only when invoked, so this must run while the fragment is
        // attached.
        return RpcServiceFactory(fragment.context).newRpcService(
            SignMarketingService::class.java,
            "https://marketing.service.example"
        )
    }
}
