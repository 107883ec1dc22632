/*
 * Callbacks for showing a sign-up guide bubble described by a SignGuideModel, and for hiding it.
 */
package com.kf.universal.pay.onecar.view.listener

import com.kf.universal.pay.sdk.method.model.SignGuideModel

interface ISignBubbleGuideListener {

    /**
     * 签约气泡引导
     */
    fun checkShowGuideBubble(model: SignGuideModel)

    fun hideGuideBubble()
}
