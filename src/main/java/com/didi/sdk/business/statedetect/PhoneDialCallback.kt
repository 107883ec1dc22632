/*
 * Opens the system dialer prefilled with the given phone number when the dialog reports access
 * through onAccess; the dialog order id, data and key are ignored.
 */
package com.didi.sdk.business.statedetect

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger

/**
 * 拨打电话
 */
class PhoneDialCallback(val context: Context, val phone: String) : DialogServiceProvider.InterceptCallbackAdapter<Any?>() {

    override fun onAccess(dialogOrderId: String?, data: Any?, key: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            // ACTION_DIAL only fills in the number for the user to place the call, so no call
            // permission is needed.
            intent.data = Uri.parse("tel:$phone")
            context.startActivity(intent)
        } catch (noActEx: ActivityNotFoundException) {
            Logger.getInstance().error(Log.getStackTraceString(noActEx))
        }
    }
}
