package com.didi.sdk.business.modesettings.dest

import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.modesettings.ModeSettings
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.dest.intercept.InterceptDialogFragment

/**
 * Places injectedView as a sibling of the dialog view's content view when the intercept page
 * initialises; nothing is added if that view or its parent is absent.
 */
class DestInterceptInitCallBack(internal val destView: DestView, internal val injectedView: View):
        InterceptDialogFragment.OnInterceptPageInitCallBack {
    override fun onViewInit() {
        val content = destView.getDialogFragment()?.view?.findViewById<View>(R.id.content)
        if (content != null && content.parent != null) {
            try {
                val parent = content.parent
                val parentGroup = parent as ViewGroup
                val index = parentGroup.indexOfChild(content)
                // index + 1 puts the injected view directly after content, so it draws above
                // content and keeps its neighbours' order.
                parentGroup.addView(injectedView, index + 1)
            } catch (e: Exception) {
                // A parent that is not a ViewGroup, or a failing addView, is logged and the page
                // shows without the injected view.
                ModeSettings.logError(e.localizedMessage)
            }

        }
    }
}
