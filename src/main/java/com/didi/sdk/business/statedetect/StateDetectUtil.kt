/*
 * Shows a two-button confirmation dialog over the top activity, with the phone number from the
 * server config as its content. Confirming hands that same number to PhoneDialCallback, which
 * opens the dialer.
 */
package com.didi.sdk.business.statedetect

import android.content.Context

import com.didi.sdk.business.api.ConfigService
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.view.BaseRawActivity

class StateDetectUtil {
    companion object {
        @JvmStatic
        fun call400(context: Context) {
            // The number is read from the server config on each call, so a config change applies
            // to the next dialog; it is both the dialog body and the number dialed.
            val serverConfig = ConfigService.getInstance().serverConfig
            val phone = serverConfig.customerServicePhone
            // Strings come from the passed context, but the dialog is shown on
            // BaseRawActivity.getTopActivity(), so the two contexts may differ.
            DialogManager.getInstance().showDialog(BaseRawActivity.getTopActivity(),
                    DialogServiceProvider.DialogInfo.Builder()
                            .setTitle(context.getString(R.string.state_detect_connect_customer))
                            .setContent(phone)
                            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(2)
                                    .setText(context.getString(R.string.cancel))
                                    .build()
                            )
                            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(1)
                                    .setHighlighted(true)
                                    .setText(context.getString(R.string.confirm))
                                    .build()
                            ).build(),
                    PhoneDialCallback(context, phone))
        }
    }
}
