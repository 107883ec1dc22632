/*
 * Wraps the fragment's handleResponse as a (SignMarketingResponse) -> Unit function, usable
 * wherever a response callback lambda is expected.
 */
package com.didi.payment.sign.view.fragment

import com.didi.payment.sign.server.bean.SignMarketingResponse

class SignMarketingInfoFragmentResponseHandler(
    private val fragment: SignMarketingInfoFragment
) : Function1<SignMarketingResponse, Unit> {
    override fun invoke(response: SignMarketingResponse) {
        fragment.handleResponse(response)
    }
}
