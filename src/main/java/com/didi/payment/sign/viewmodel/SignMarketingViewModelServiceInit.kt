/*
 * Creates the view model's SignMarketingService RPC proxy from the application context, not a
 * screen's, and runs only once through the view model's lazy delegate.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import com.didi.payment.sign.server.SignMarketingService
import com.didichuxing.foundation.rpc.RpcServiceFactory

class SignMarketingViewModelServiceInit(
    private val viewModel: SignMarketingViewModel
) : Function0<SignMarketingService> {
    override fun invoke(): SignMarketingService {
        return RpcServiceFactory(viewModel.getApplication<Application>()).newRpcService(
            SignMarketingService::class.java,
            "https://marketing.service.example"
        )
    }
}
