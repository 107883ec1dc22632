/*
 * Wraps a KfLoadingDialog behind the DialogServiceProvider.LoadingDialog interface, building the
 * dialog once at construction and reusing it for every show. All public show overloads funnel into
 * one private show that optionally swaps the message and, for a positive delay, posts a
 * DismissRunnable that later calls dismiss. dismiss closes the dialog, then removes and clears the
 * pending runnable, so a later timed show creates a fresh one. Exceptions thrown while showing or
 * dismissing are caught and ignored.
 */
package com.didi.sdk.business.view.loading

import android.app.Dialog
import android.content.Context
import android.text.TextUtils

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.tools.utils.UiThreadHandler
import com.didi.sdk.tools.utils.ThreadUtils
import com.didi.sdk.tools.widgets.R
import com.didi.sdk.tools.widgets.loading.DefaultKfLoadingDialogFactory
import com.didi.sdk.tools.widgets.loading.KfLoadingDialog
import com.didi.sdk.tools.widgets.loading.KfLoadingDialogFactory

open class KfLoadingDialogWrapper(context: Context, msg:String?,
                                           cancelable:Boolean = true , dimEnable:Boolean = true,
                                           factory: KfLoadingDialogFactory = DefaultKfLoadingDialogFactory()
): DialogServiceProvider.LoadingDialog{
    @JvmField
    protected var dialog: KfLoadingDialog?

    init {
        // A null msg falls back to the default loading tips string, so the dialog starts with
        // text.
        dialog = KfLoadingDialog.create(context, msg?:context.resources.getString(R.string.kf_default_loading_tips),
                                        cancelable, dimEnable, factory)
    }

    protected var autoDismissRunnable:  Runnable? = null

    companion object {
        @JvmStatic
        fun newInstance(context: Context,msg:String?,cancelable:Boolean = true,dimEnable:Boolean = true,
                        factory: KfLoadingDialogFactory?): KfLoadingDialogWrapper{
            // A null factory is replaced by the default one, matching the constructor's default
            // argument.
            return KfLoadingDialogWrapper(context, msg, cancelable, dimEnable, factory?:DefaultKfLoadingDialogFactory())
        }
    }

    val isLoading: Boolean
        get() {
            // Reports false when dialog is null.
            return dialog?.isLoading() ?: false
        }

    override fun getInstance(): Dialog? {
        return dialog
    }

    override fun show(): Dialog? {
        show(null,0L)
        return dialog
    }

    override fun show(message: String?): Dialog? {
        show(message,0L)
        return dialog
    }

    override fun show(autoDismiss: Long): Dialog? {
        show(null,autoDismiss)
        return dialog
    }

    private fun show(message: String? = null, autoDismiss: Long = 0L){
        dialog?.run {
            try{
                // A null or empty message keeps the previous text, so show("") does not blank the
                // dialog.
                if(!TextUtils.isEmpty(message)){
                    setMessage(message)
                }
                show()

                // Zero or negative delays, such as the 0L passed by the plain overloads, skip the
                // timer.
                if(autoDismiss>0L){
                    ensureAutoDismissRunnable()
                    // Posted through ThreadUtils but removed in dismiss through UiThreadHandler; both
                    // must act on the same handler for the removal to cancel it.
                    ThreadUtils.postDelayed(autoDismissRunnable,autoDismiss)
                }
            }catch (e:Exception){
            }
        }
    }

    private fun ensureAutoDismissRunnable(){
        if(autoDismissRunnable == null){
            autoDismissRunnable = DismissRunnable(this);
        }
    }

    override fun dismiss(){
        dialog?.run {
            try{
                dismiss()
            }catch (e: Exception){
            }
        }

        autoDismissRunnable?.run {
            UiThreadHandler.removeCallbacks(this)
            autoDismissRunnable = null
        }
    }

    override fun isShowing(): Boolean {
        return isLoading
    }
}
