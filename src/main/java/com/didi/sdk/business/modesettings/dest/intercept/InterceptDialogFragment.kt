/*
 * Shows an intercept dialog whose body text is filled in from the serialized dialog info.
 * newInstance moves the close and button callbacks onto the fragment and stores the info in the
 * arguments under "intent_intercept_page_info". onViewCreated hides the content view before the
 * base setup runs, then notifies the init callback if one was set. applyDialogInfo shows the
 * content only when it is non-empty, formatted with the app version and aligned by the info's
 * gravity, and sets the buttons' top margin to match.
 */
package com.didi.sdk.business.modesettings.dest.intercept

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.util.DisplayUtils

class InterceptDialogFragment : com.didi.sdk.business.view.dialog.intercept.InterceptDialogFragment() {

    /**
     * Should be set before the view is created; onViewCreated skips it when it was never set,
     * such as after the fragment is recreated.
     */
    private lateinit var mOnInterceptPageInitcallback: OnInterceptPageInitCallBack

    companion object {
        fun newInstance(
            dialogInfo: DialogServiceProvider.DialogInfo
        ): com.didi.sdk.business.view.dialog.intercept.InterceptDialogFragment {
            val fragment = InterceptDialogFragment()
            fragment.setCloseCallback(dialogInfo.closeClickCallBack)
            fragment.setClickCallback(dialogInfo.btnClickCallback)
            // The callbacks are held by the fragment; clear them before the info is serialized
            dialogInfo.closeClickCallBack = null
            dialogInfo.btnClickCallback = null
            val bundle = Bundle()
            bundle.putSerializable(
                "intent_intercept_page_info",
                dialogInfo
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val content = view.findViewById<View>(R.id.content)
        // Hidden before the base setup so that it starts hidden; applyDialogInfo makes it visible
        // only for non-empty content.
        content.visibility = View.GONE
        super.onViewCreated(view, savedInstanceState)
        if (::mOnInterceptPageInitcallback.isInitialized) mOnInterceptPageInitcallback.onViewInit()
    }

    override fun applyDialogInfo(info: DialogServiceProvider.DialogInfo?) {
        super.applyDialogInfo(info)
        val buttonLp = buttonsLayout.layoutParams as LinearLayout.LayoutParams
        // info is forced non-null, so a null info throws here.
        if (!StringUtils.isEmpty(info!!.content)) {
            contentView.visibility = View.VISIBLE
            val content = info.content
            val appInfoService = AppInfoService.getInstance()
            // The content acts as a format string with the app version as its single argument.
            contentView.text = StringUtils.format(
                content,
                appInfoService.getAppVersion()
            )
            val lp = contentView.layoutParams as LinearLayout.LayoutParams
            lp.gravity = info.contentGravity
            contentView.layoutParams = lp
            // A 34dp gap separates the buttons from the shown text; with no text the gap is zero.
            buttonLp.topMargin = DisplayUtils.getPixelSize(
                context,
                R.dimen._34_dp
            )
        } else {
            contentView.visibility = View.GONE
            buttonLp.topMargin = 0
        }
        // Reassigning the params applies the changed margin.
        buttonsLayout.layoutParams = buttonLp
    }

    fun setOnInterceptPageInitCallBack(callback: OnInterceptPageInitCallBack) {
        this.mOnInterceptPageInitcallback = callback
    }

    interface OnInterceptPageInitCallBack {
        fun onViewInit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
