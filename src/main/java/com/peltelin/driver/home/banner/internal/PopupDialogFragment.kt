/*
 * Hosts the popup's pages one at a time in a child container. show() stores the list and resets
 * the index before the dialog is added, onViewCreated shows the first page, and each page reports
 * back through ChildBannerEventListener or the load callbacks. Items and index live only in this
 * instance and are not saved. A fragment recreated by the system therefore starts with an empty
 * list and dismisses itself. The dismiss listener is told on every dismissal, whatever caused it.
 */
package com.peltelin.driver.home.banner.internal

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.internal.popup.CustomWidthPopupWebViewFragment
import com.peltelin.driver.home.banner.internal.popup.PopupBannerItemFragment
import com.peltelin.driver.home.banner.internal.popup.PopupImageFragment
import com.peltelin.driver.home.banner.internal.popup.PopupWebViewFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * The marketing popup: shows its pages one after the other (picture or H5 page); closing a page
 * shows the next, using a page or a failed load closes the popup.
 */
internal class PopupDialogFragment : DialogFragment(), ChildBannerEventListener {

    /** Told when the popup is gone. */
    interface OnDismissListener {
        fun onDismiss()
    }

    private var items: List<PopupBannerItem> = emptyList()
    /**
     * Position of the shown page in items; only onBannerClose moves it forward.
     */
    private var index = 0
    private var dismissListener: OnDismissListener? = null

    fun setOnDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    fun show(manager: FragmentManager, items: List<PopupBannerItem>) {
        this.items = items
        // Reset so that a reused instance starts again from the first page.
        index = 0
        show(manager, TAG)
    }

    /**
     * False both before the dialog exists and after it is gone, because a missing dialog gives
     * null.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_popup_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list dismisses at once; without this check, showPage would index items[0] of an
        // empty list and throw.
        if (items.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        showPage()
    }

    private fun showPage() {
        val data = items[index].data
        val page: PopupBannerItemFragment = when (data.type) {
            PopupBannerItem.Data.Type.IMAGE -> PopupImageFragment.newInstance(data)
            PopupBannerItem.Data.Type.H5 -> PopupWebViewFragment.newInstance(data)
            PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> CustomWidthPopupWebViewFragment.newInstance(data)
        }
        page.registerEventListener(this)
        // replace removes the previous page, so the container only ever holds one page.
        // commitAllowingStateLoss lets the swap run even after the host's state has been saved.
        childFragmentManager.beginTransaction().replace(R.id.popup_page_container, page).commitAllowingStateLoss()
    }

    /** The shown page loaded. */
    fun onLoadSuccess() {
        view?.visibility = View.VISIBLE
    }

    /** The shown page could not load: the popup closes. */
    fun onLoadFailed() {
        dismissAllowingStateLoss()
    }

    override fun onBannerEvent(data: PopupBannerItem.Data) {
        dismissAllowingStateLoss()
    }

    override fun onBannerClose() {
        // Example: with 3 items at index 1, index becomes 2 and the third page shows; at index 2
        // the popup closes instead.
        if (index + 1 < items.size) {
            index++
            showPage()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached for every way of closing, including a page event, a failed load or closing the
        // last page.
        dismissListener?.onDismiss()
    }

    companion object {
        private const val TAG = "home_popup"
    }
}
