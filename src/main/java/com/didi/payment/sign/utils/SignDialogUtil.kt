/*
 * Shows one-off AlertDialogs for the sign flow. Every dialog comes from builder, so none can be
 * cancelled by back or an outside tap, and the user must press a button. OK labels buttons that
 * only close the dialog, CONFIRM labels buttons that also run the caller's listener, and DETAIL
 * labels the link button. A null listener makes the button just close the dialog.
 */
package com.didi.payment.sign.utils

import android.app.Activity
import android.app.AlertDialog
import com.didi.payment.base.view.DialogCallbacks
import com.didi.sdk.business.api.WebService
import com.didi.sdk.view.dialog.AlertController

/**
 * The dialogs of the sign result code table.
 */
object SignDialogUtil {
    const val OK = "知道了"
    const val CONFIRM = "确定"
    const val DETAIL = "查看详情"

    /**
     * setCancelable(false) is the shared rule: without it, back or an outside tap would close a
     * dialog without running its listener.
     */
    private fun builder(activity: Activity) = AlertDialog.Builder(activity).setCancelable(false)

    /** A small message with one button. */
    @JvmStatic
    fun showMessage(activity: Activity, msg: String?) {
        builder(activity).setMessage(msg).setPositiveButton(OK, null).show()
    }

    /** A message the user can only confirm; confirming runs the listener. */
    @JvmStatic
    fun showPopup(activity: Activity, msg: String?, listener: DialogCallbacks.OnOkListener?) {
        builder(activity).setMessage(msg).setPositiveButton(CONFIRM) { _, _ -> listener?.onOk() }.show()
    }

    @JvmStatic
    fun showTitleContentWithOk(activity: Activity, title: String?, content: String?, listener: DialogCallbacks.OnOkListener?) {
        builder(activity).setTitle(title).setMessage(content).setPositiveButton(CONFIRM) { _, _ -> listener?.onOk() }.show()
    }

    @JvmStatic
    fun showMessageWithIcon(activity: Activity, msg: String?, iconType: AlertController.IconType) {
        val dialog = builder(activity).setMessage(msg).setPositiveButton(OK, null)
        // Only INFO adds an icon, the platform info drawable; any other icon type shows the plain
        // message.
        if (iconType == AlertController.IconType.INFO) dialog.setIcon(android.R.drawable.ic_dialog_info)
        dialog.show()
    }

    @JvmStatic
    fun showMessageWithOk(activity: Activity, msg: String?, listener: DialogCallbacks.OnOkListener?) {
        // Same as showPopup except the button reads OK instead of CONFIRM.
        builder(activity).setMessage(msg).setPositiveButton(OK) { _, _ -> listener?.onOk() }.show()
    }

    /** A message with a link: the detail button opens the url. */
    @JvmStatic
    fun showMessageWithUrl(activity: Activity, msg: String?, url: String?) {
        // The OK button sits in the negative slot so that DETAIL can take the positive slot.
        val dialog = builder(activity).setMessage(msg).setNegativeButton(OK, null)
        // A null or empty url leaves only the OK button. With a url, DETAIL opens it and the
        // dialog closes after the tap.
        if (!url.isNullOrEmpty()) dialog.setPositiveButton(DETAIL) { _, _ -> WebService.getInstance().openWebUrl(activity, url) }
        dialog.show()
    }
}
