/*
 * Builds the loading dialog, using a no-dim style when dimEnable is false and the one-argument
 * constructor otherwise.
 */
package com.didi.sdk.tools.widgets.loading

import android.content.Context

import com.didi.sdk.tools.widgets.R

class DefaultKfLoadingDialogFactory : KfLoadingDialogFactory {
    override fun create(context: Context, dimEnable: Boolean): KfLoadingDialog {
        return if (dimEnable) {
            KfLoadingDialog(context)
        } else {
            KfLoadingDialog(context, R.style.KfDialogWithoutDim)
        }
    }
}
