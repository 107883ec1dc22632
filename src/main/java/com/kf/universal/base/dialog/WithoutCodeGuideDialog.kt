/*
 * Shows a sign-up guide popup built from a SignGuideModel, with a primary button for the "without
 * code" payment mode and a secondary button for direct payment. setData must run before the popup
 * builds its view, because initView reads the lateinit model, the direct-pay text and the callback
 * it stores. Each button reports its mode through PaymentModeCallback and sends a tracking event
 * carrying the model's allowance flag and pay channel.
 */
package com.kf.universal.base.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.didi.sdk.view.SimplePopupBase
import com.kf.universal.base.tracking.EventTracker
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.notNullOrBlankToVisible
import com.kf.universal.pay.onecar.util.setNotNullOrBlank
import com.kf.universal.pay.onecar.util.setTextOrDefault
import com.kf.universal.pay.sdk.method.model.SignGuideModel

/**
 * 无感引导弹窗
 */
class WithoutCodeGuideDialog : SimplePopupBase() {

    private var mCallback: PaymentModeCallback? = null

    /**
     * Lateinit, so opening the popup before setData throws when initView reads it.
     */
    internal lateinit var mSignGuideModel: SignGuideModel

    /**
     * Overrides the model's directText for the secondary button when it is non-blank.
     */
    private var mDirectPayText: String? = null

    override fun getLayout(): Int {
        return R.layout.dialog_withoutcode_guide
    }

    override fun initView() {
        mRootView.findViewById<TextView>(R.id.dialog_title).setNotNullOrBlank(mSignGuideModel.title)
        mRootView.findViewById<TextView>(R.id.dialog_subtitle).setNotNullOrBlank(mSignGuideModel.subtitle)
        mRootView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dismiss()
        }
        mRootView.findViewById<TextView>(R.id.dialog_bubble).notNullOrBlankToVisible(mSignGuideModel.bubbleText) { it, _ ->
            // 气泡显示时，图片下移半个气泡高度
            val img = mRootView.findViewById<View>(R.id.dialog_img)
            (img.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin = (34 * resources.displayMetrics.density).toInt() + it.height / 2
                img.layoutParams = params
            }
            false
        }

        mRootView.findViewById<ImageView>(R.id.dialog_img).apply {
            loadLogo(this, mSignGuideModel.imageUrl, R.drawable.universal_img_withoutcode_dialog)
        }
        mRootView.findViewById<TextView>(R.id.dialog_btn_text).setTextOrDefault(mSignGuideModel.buttonText,
                "\u5148\u4e58\u540e\u4ed8\uff08\u4e0b\u8f66\u81ea\u52a8\u6263\u8d39\uff09")
        val logo = mRootView.findViewById<ImageView>(R.id.dialog_logo)
        val btn = mRootView.findViewById<View>(R.id.dialog_btn_bg)
        // Channels 194 and 134 each get their own button background and fallback logo; any other
        // channel gets a generic background and placeholder 0.
        when (mSignGuideModel.payChannel) {
            194 -> { // 微信
                btn.setBackgroundResource(R.drawable.universal_btn_bg_wechat)
                loadLogo(logo, mSignGuideModel.logoUrl, R.drawable.universal_ic_wechat)

            }
            134 -> { // 支付宝
                btn.setBackgroundResource(R.drawable.universal_btn_bg_ali)
                loadLogo(logo, mSignGuideModel.logoUrl, R.drawable.universal_ic_zhifubao)

            }
            else -> {
                btn.setBackgroundResource(R.drawable.universal_btn_bg_pig)
                loadLogo(logo, mSignGuideModel.logoUrl, 0)

            }
        }

        // Unlike the direct-pay button, this handler does not dismiss the popup itself.
        btn.setOnClickListener {
            mCallback?.onClickPayment(PaymentModeCallback.WithoutCodeMode)
            withoutCodeGuideTrack("kf_pay_end_pay_confirm_ck", mSignGuideModel)
        }

        mRootView.findViewById<TextView>(R.id.dialog_btn_direct).apply {
            // Label priority is the text passed to setData, then the model's directText, then the
            // built-in default.
            if (!setNotNullOrBlank(mDirectPayText)) {
                setTextOrDefault(mSignGuideModel.directText, "\u76f4\u63a5\u652f\u4ed8")
            }
            setOnClickListener {
                mCallback?.onClickPayment(PaymentModeCallback.DirectMode)
                dismiss()
                withoutCodeGuideTrack("kf_pay_end_pay_refuse_ck", mSignGuideModel)
            }
        }

    }

    /**
     * Does nothing when the popup has no context; the same placeholder is shown while loading and
     * when the load fails.
     */
    private fun loadLogo(logo: ImageView, url: String?, placeholder: Int) {
        context?.let {
            Glide.with(it).load(url).placeholder(placeholder).error(placeholder).into(logo)
        }
    }

    fun setData(signGuideModel: SignGuideModel, directPayText: String?, callback: PaymentModeCallback) {
        this.mSignGuideModel = signGuideModel
        this.mDirectPayText = directPayText
        this.mCallback = callback
    }

    /**
     * Both button events send the same two properties, so they differ only by event id.
     */
    internal fun withoutCodeGuideTrack(eventId: String, model: SignGuideModel) {
        EventTracker.trackEvent(eventId, HashMap<String, Any>().apply {
            put("is_allowance", model.isAllowance)
            put("pay_channel", model.payChannel)
        })
    }

    /**
     * payMode is WithoutCodeMode (1) from the main button or DirectMode (2) from the direct-pay
     * button.
     */
    interface PaymentModeCallback {
        fun onClickPayment(payMode: Int)

        companion object {
            const val WithoutCodeMode = 1 //无感支付
            const val DirectMode = 2 //直接支付
        }
    }
}
