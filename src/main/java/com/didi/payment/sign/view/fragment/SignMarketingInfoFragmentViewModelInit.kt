/*
 * Looks up the SignMarketingViewModel scoped to the host activity, so fragments in that activity
 * share one instance; requireActivity throws when detached.
 */
package com.didi.payment.sign.view.fragment

import androidx.lifecycle.ViewModelProviders
import com.didi.payment.sign.viewmodel.SignMarketingViewModel

class SignMarketingInfoFragmentViewModelInit(
    private val fragment: SignMarketingInfoFragment
) : Function0<SignMarketingViewModel> {
    override fun invoke(): SignMarketingViewModel {
        return ViewModelProviders.of(fragment.requireActivity()).get(SignMarketingViewModel::class.java)
    }
}
