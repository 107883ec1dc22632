/*
 * Shows the dialog for a failed order grab. newInstance moves the click and close callbacks from
 * the DialogInfo onto the fragment, clears them on the DialogInfo, and stores the info as a
 * serializable argument. applyDialogInfo hides the header, sets both gravities to 1 and gives the
 * show time a six-second default before the base class applies the info. Binding a type 2 button
 * keeps that button in countdownButton, with its original text saved in its tag. Each onTick can
 * then rebuild the label as that text plus a line giving the seconds left.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.view.dialog.intercept.InterceptDialogFragment
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 订单抢失败Dialog
 */
class OrderGrabFailDialog : InterceptDialogFragment() {

    /**
     * Set only when bindButton handles a type 2 button; while it is null, onTick does nothing.
     */
    private var countdownButton: KfTextView? = null

    override fun applyDialogInfo(dialogInfo: DialogInfo) {
        dialogInfo.showHeader = 0

        dialogInfo.titleGravity = 1
        dialogInfo.contentGravity = 1
        // A non-positive showTime falls back to 6000 ms: 0 becomes 6000, while 3000 stays 3000.
        dialogInfo.showTime = if (dialogInfo.showTime > 0) dialogInfo.showTime else 6 * 1000

        // The defaults are written first so that the base implementation receives the adjusted
        // values.
        super.applyDialogInfo(dialogInfo)
    }

    override fun setIcon(icon: String?) {
        if (!StringUtils.isEmpty(icon)) {
            iconView.visibility = View.VISIBLE
            iconView.loadImage(icon)
        } else {
            iconView.visibility = View.GONE
        }
    }

    override fun setupTitleAndContent(dialogInfo: DialogInfo) {
        super.setupTitleAndContent(dialogInfo)
        // 标题字号18dp、行高25dp
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen._18_dp).toFloat()
        )
        // The lineHeight setter exists only from API 28; older versions approximate it with 3dp of
        // extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.lineHeight = resources.getDimensionPixelSize(R.dimen._25_dp)
        } else {
            titleView.setLineSpacing(resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
        }

        // 内容字号14dp、行高20dp
        contentView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen._14_dp).toFloat()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            contentView.lineHeight = resources.getDimensionPixelSize(R.dimen._20_dp)
        } else {
            contentView.setLineSpacing(resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
        }

        // content上边距8dp
        (contentView.layoutParams as LinearLayout.LayoutParams).topMargin =
            resources.getDimensionPixelSize(R.dimen._8_dp)
        // Asks for a new layout so that the changed top margin takes effect.
        contentView.requestLayout()
    }

    override fun bindButton(button: KfTextView, buttonInfo: DialogInfo.DialogButtonInfo): Boolean {
        val result = super.bindButton(button, buttonInfo)
        if (buttonInfo.type == 2) {
            // The plain label is kept in the tag because onTick overwrites the text with a
            // two-line span.
            button.tag = button.text
            countdownButton = button

            // 按钮高度需要调整为60dp
            button.layoutParams.height = button.resources.getDimensionPixelSize(R.dimen._60_dp)

            // 展示两行，一行是按钮文案，一行是倒计时
            button.isSingleLine = false
            button.maxLines = 2

            // 字体恢复为常规样式
            button.setTypeface(null, Typeface.NORMAL)

            // 测量完成后将圆角设为按钮高度的一半
            button.post(RoundCornerRunnable(button))
        }
        return result
    }

    override fun onTick(millisUntilFinished: Long) {
        countdownButton?.let {
            it.setLineSpacing(R.dimen._2_dp.getAsPixels().toFloat(), 1f)

            // The cast relies on the tag still holding the String saved in bindButton.
            val btnText = it.tag as String
            // Integer division truncates, so 5999 ms shows as 5.
            val tip = it.resources.getString(R.string.auto_dismiss_in_few_seconds,
                (millisUntilFinished / 1000).toString())

            val ss = SpannableString("$btnText\n$tip")
            StringUtils.highlight(ss, btnText)
            StringUtils.applyTextSize(ss, tip, R.dimen._12sp.getAsPixels())
            it.text = ss
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The callbacks are nulled on the DialogInfo after being handed to the fragment, so they
         * are not placed in the bundle.
         */
        fun newInstance(dialogInfo: DialogInfo): InterceptDialogFragment {
            val fragment = OrderGrabFailDialog()
            fragment.setCloseCallback(dialogInfo.closeClickCallBack)
            fragment.setClickCallback(dialogInfo.btnClickCallback)
            dialogInfo.closeClickCallBack = null
            dialogInfo.btnClickCallback = null

            val bundle = Bundle()
            bundle.putSerializable("intent_intercept_page_info", dialogInfo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
