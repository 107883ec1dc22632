/*
 * Shows a closable sign-guide bubble next to a payment item and launches the signing UI for a
 * channel. addBubbleView places the bubble in a RelativeLayout relative to the item's bottom edge.
 * It also records, per channel, that the user closed the bubble, so the bubble is not shown again
 * while this object lives. doSign builds request parameters from the stored pay params and reports
 * success only for the channel it asked about.
 */
package com.kf.universal.pay.onecar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.callback.SignResultListener
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.sign.SignWithUIFragment
import com.didi.payment.sign.utils.SignTrackUtil
import com.kf.universal.base.tracking.PayParamsHolder
import com.kf.universal.open.param.UniversalPayParams
import com.kf.universal.pay.onecar.util.DensityUtil
import com.kf.universal.pay.onecar.view.onecar.PayGuideSignBubbleView
import com.kf.universal.pay.sdk.method.model.SignGuideModel

object SignGuideHelper {
    /**
     * Keyed by channelId and shared by all callers of this object; nothing shown ever clears it.
     */
    private val mBubbleClosedMap = HashMap<Int, Boolean>()

    fun addBubbleView(context: Context,
                      container: RelativeLayout,
                      guideModel: SignGuideModel,
                      itemView: View?,
                      bubbleView: PayGuideSignBubbleView,
                      isLast: Boolean) {
        itemView?.let {
            if (mBubbleClosedMap[guideModel.channelId] == true) return
            bubbleView.setContent(guideModel.content, isLast) {
                mBubbleClosedMap[guideModel.channelId] = true
                container.removeView(bubbleView)
            }

            // The bubble is lifted above the item's bottom edge, and lifted more for the last
            // item. If dp2px turns 16dp into 32 and 90dp into 180, an item bottom of 300 gives
            // 268, or 120 for the last item.
            val topMargin: Int = it.bottom - DensityUtil.dp2px(context, if (isLast) 90f else 16f)
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.topMargin = topMargin
            params.rightMargin = DensityUtil.dp2px(context, 18f)
            (bubbleView.parent as? ViewGroup)?.removeView(bubbleView)
            container.addView(bubbleView, params)
        }
    }

    @JvmStatic
    fun doSign(context: Context?, signGuideModel: SignGuideModel?, callback: (isSuccess: Boolean) -> Unit) {
        // Missing input or an already-signed channel returns silently, and the callback is never
        // invoked.
        if (context == null || signGuideModel == null || signGuideModel.isSigned) return
        val params = PayParamsHolder.payParams ?: return
        val signParams = SignParam()
        signParams.channelId = signGuideModel.channelId
        signParams.bindType = 24
        val sign = getRequestParams(params)
        SignWithUIFragment.launch(sign, context as? FragmentActivity, signParams, true, object : SignResultListener {
            override fun onSignResult(isSuccess: Boolean, channelId: Int) {
                // A failure or a result for another channel is ignored, so the callback only ever
                // receives true.
                if (isSuccess && signGuideModel.channelId == channelId) {
                    callback.invoke(true)
                    SignTrackUtil.track(context as? FragmentActivity, sign.requestParams, "end")
                }
            }
        })
    }

    private fun getRequestParams(params: UniversalPayParams): KFSignParms {
        val signParams = KFSignParms()
        signParams.token = params.outToken
        signParams.requestParams = mapOf(
            "token" to params.outToken,
            "cityid" to params.cityId,
            "appid" to params.appID,
            "access_key_id" to params.accessKeyId
        )
        return signParams
    }
}
