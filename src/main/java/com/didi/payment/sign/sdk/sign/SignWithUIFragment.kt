/*
 * A headless fragment that runs one sign attempt and turns its result into loading spinners,
 * toasts and dialogs. launch registers an optional server request, then swaps in a fresh instance
 * under a fixed tag. onCreate reads the arguments, picks a channel and starts signing at once. The
 * channel reports back through SignCallback into doSignResult, which closes the spinner, shows UI
 * chosen by the error code and then tells the listener. Lifecycle calls are passed on to the
 * channel: polling resumes after a pause, onDestroy destroys it, and activity results are
 * forwarded.
 */
package com.didi.payment.sign.sdk.sign

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.didi.payment.sign.sdk.sign.BasePayImpl
import com.didi.payment.sign.R
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.sdk.open.callback.SignResultListener
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.server.SignServerRequest
import com.didi.payment.sign.track.Tracker
import com.didi.payment.sign.utils.LogUtil
import com.didi.payment.sign.utils.SignDialogUtil
import com.didi.sdk.util.ToastHelper
import com.didi.sdk.view.dialog.AlertController
import com.didi.sdk.view.dialog.ProgressDialogFragment
import org.json.JSONObject

/**
 * Description: 有UI的开通后台类
 */
class SignWithUIFragment : Fragment() {
    /**
     * Resolved lazily, so the provider is first asked only when querySignStatus runs.
     */
    private val mSignApi: ISignApi by lazy { SignApiProvider.getSignApi() }

    internal var signType = 0

    internal var mSignParam: SignParam? = null

    /**
     * Set from the arguments in onCreate and read only in onResume to decide whether polling
     * restarts.
     */
    internal var mPolling = false // default not polling

    /**
     * Set in onPause and cleared in onResume, so resumePolling runs only on a resume that follows
     * a pause, never on the first resume.
     */
    private var mIsPaused = false
    /**
     * Holds the latest spinner, so a new one can dismiss the old one and doSignResult can close
     * it.
     */
    private var mProgressDialogFragment: ProgressDialogFragment? = null

    private var signChannel: ISignChannel? = null

    /**
     * The listener is held only in this field, not in the arguments bundle, and is set only by
     * newInstance.
     */
    private var mListener: SignResultListener? = null

    companion object {
        private const val TAG = "SignWithUIFragment"
        private const val EXTRA_SIGN_PARAM = "SIGN_PARAM"
        private const val EXTRA_IS_POLLING = "SIGN_IS_POLLING"
        fun launch(
            signParam: KFSignParms?, activity: FragmentActivity?, param: SignParam?,
            isPolling: Boolean, listener: SignResultListener?
        ) {
            // With no activity, launch returns without registering the request or adding a
            // fragment.
            if (activity == null) return
            if (signParam != null) {
                // This registration runs before the transaction below, so it is done before
                // onCreate starts signing.
                BasePayImpl.register(SignServerRequest(signParam))
            }

            val fragmentManager = activity.supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            // At most one instance lives under TAG: an earlier one is removed in the same
            // transaction that adds the new one.
            val prev = fragmentManager.findFragmentByTag(TAG)
            if (prev != null) {
                ft.remove(prev)
            }
            ft.add(newInstance(param, listener, isPolling), TAG)
            ft.commitAllowingStateLoss()
            // Running the transaction now moves the fragment through onCreate before launch
            // returns, so signing starts synchronously.
            fragmentManager.executePendingTransactions()
        }

        private fun newInstance(
            param: SignParam?, listener: SignResultListener?,
            isPolling: Boolean
        ): SignWithUIFragment {
            val args = Bundle()
            // A null param is stored as null, and onCreate then skips both channel creation and
            // signing.
            args.putSerializable(EXTRA_SIGN_PARAM, param)
            args.putBoolean(EXTRA_IS_POLLING, isPolling)
            val fragment = SignWithUIFragment()
            fragment.setArguments(args)
            fragment.setSignResultListener(listener)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps its channel, listener and dialog reference across
        // configuration changes, and onCreate is not run again, so signing does not restart.
        retainInstance = true

        val args = getArguments()
        if (args != null && args.getBoolean(EXTRA_IS_POLLING)) {
            mPolling = true
        }

        // The safe cast yields null when the argument is missing or of another type, which leaves
        // signChannel null.
        mSignParam = getArguments()?.getSerializable(EXTRA_SIGN_PARAM) as? SignParam

        val signParam = mSignParam
        if (signParam != null) {
            // A non-zero upgradeChannelId wins. For example, upgrade 0 with channel 5 gives 5, and
            // upgrade 7 with channel 5 gives 7.
            val channelId =
                if (signParam.upgradeChannelId == 0) signParam.channelId else signParam.upgradeChannelId
            signChannel = SignChannelFactory.create(this.context, channelId)
            sign(signParam)
        }
    }

    internal fun sign(signParam: SignParam) {
        //loading
        if (context != null) {
            showLoadingDialog(
                context!!.getString(R.string.wallet_toast_sign_going),
                true
            )
        }
        signChannel?.sign(signParam, object : SignCallback {
            override fun onResult(errCode: Int, errMsg: String?, data: String?) {
                doSignResult(errCode, errMsg, data)
            }
        })
    }

    /**
     * Branches on errCode. Codes outside the handled set show no UI, but the listener is still
     * notified.
     */
    internal fun doSignResult(errCode: Int, errMsg: String?, data: String?) {
        //close loading
        dismissLoadingDialog()

        LogUtil.fi("doSignResult $errCode")
        // Success shows a toast only when a message was sent.
        if (errCode == 0) {

            // Toast for success
            if (!TextUtils.isEmpty(errMsg)) {
                ToastHelper.showToast(context, errMsg)
            }
        } else if (errCode == 1) {
            // Small message popup
            val activity = activity
            if (!TextUtils.isEmpty(errMsg) && activity != null) {
                SignDialogUtil.showMessage(activity, errMsg)
            }
        } else if (errCode == -2) {
            // Popup, params error alert, could only OK
            val activity = activity
            if (!TextUtils.isEmpty(errMsg) && activity != null) {
                // Both the popup and its tracking event require a non-empty message and an
                // attached activity.
                SignDialogUtil.showPopup(activity, errMsg, ParamCheckOnOk(this))
                Tracker.trackEvent(
                    context,
                    "kf_free_code_fail_popup_sw",
                    hashMapOf<String, Any>("err_code" to -2)
                )
            }
        } else if (errCode == -3) {
            // Retry dialog

            //错误上报
            val signParam = mSignParam
            // The error is reported under channelId, even when an upgrade channel did the signing.
            if (signParam != null) {
                Tracker.trackError(signParam.channelId, errMsg)
            }

            try {
                // If data is not JSON or lacks title or content, the exception is caught and the
                // plain errMsg dialog below is shown instead.
                val jo = JSONObject(data)
                val title = jo.getString("title")
                val content = jo.getString("content")

                val activity = activity
                // Shown when either title or content is non-empty. For example, title "" with
                // content "x" still shows.
                if (activity != null && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content))) {
                    SignDialogUtil.showTitleContentWithOk(
                        activity, title, content,
                        SignWithChannelOnOk(this, errMsg, data)
                    )
                    Tracker.trackEvent(
                        context,
                        "kf_free_code_fail_popup_sw",
                        hashMapOf<String, Any>("err_code" to -3)
                    )
                    LogUtil.fi("sign error Retry Dialog")
                }
            } catch (e: Exception) {
                e.printStackTrace()

                // error message with only OK
                val activity = activity
                if (!TextUtils.isEmpty(errMsg) && activity != null) {
                    SignDialogUtil.showMessageWithIcon(
                        activity, errMsg,
                        AlertController.IconType.INFO
                    )
                    LogUtil.fi("sign error catch Dialog")
                }
            }
        } else if (errCode == -4) {
            //error code message with only OK to dismiss
            val activity = activity
            // Unlike the branches above, this dialog is shown even when errMsg is empty.
            if (activity != null) {
                SignDialogUtil.showMessageWithOk(
                    activity, errMsg,
                    DismissLoadingOnOk(activity)
                )
            }
        } else if (errCode == -5) {
            //Toast error with special message
            ToastHelper.showErrorToast(context, errMsg)
        } else if (errCode == -6) {
            //error message with a URL
            var url: String? = ""
            // If parsing fails, url stays "" and the dialog is still shown with that empty url.
            try {
                val jo = JSONObject(data)
                url = jo.getString("url")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val activity = activity
            if (activity != null) {
                SignDialogUtil.showMessageWithUrl(activity, errMsg, url)
            }
        } else if (errCode == -7 || errCode == -8 || errCode == -9) {
            //error message with only OK to dismiss
            val activity = activity
            // Codes -7, -8 and -9 share one info dialog, shown whatever errMsg holds.
            if (activity != null) {
                SignDialogUtil.showMessageWithIcon(
                    activity, errMsg,
                    AlertController.IconType.INFO
                )
            }

        }

        val listener : SignResultListener? = mListener
        if (listener != null) {
            // Runs after the UI for every code. Success is true only for 0, and the reported id is
            // channelId, not upgradeChannelId.
            listener.onSignResult(errCode == 0,mSignParam!!.channelId)
        }
    }

    /**
     * The caller's signType goes into cmbParam. With no context attached, neither a spinner nor a
     * query happens.
     */
    internal fun querySignStatus(channelId: Int, signType: Int, lastErrMsg: String?, lastData: String?) {
        val param = QuerySignStatusParam()
        param.channelId = channelId
        param.cmbParam = signType

        if (context != null) {

            // loading
            showLoadingDialog(
                context!!.getString(R.string.wallet_toast_sign_result_loading), false
            )

            mSignApi.querySignStatus(
                context!!, param, QuerySignStatusListener(
                    this, param, lastData,
                    lastErrMsg
                )
            )
        }
    }


    override fun onResume() {
        super.onResume()
        if (mIsPaused) {
            mIsPaused = false
            if (mPolling) {
                signChannel?.resumePolling()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mIsPaused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        signChannel?.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode is passed to the channel. requestCode and the result Intent are not
        // forwarded.
        signChannel?.onActivityResult(resultCode)
    }

    private fun setSignResultListener(listener: SignResultListener?) {
        mListener = listener
    }

    fun showLoadingDialog(msg: String, cancelable: Boolean) {
        // Any spinner still open is dismissed first, so at most one is tracked at a time.
        if (mProgressDialogFragment != null) {
            mProgressDialogFragment!!.dismiss()
        }

        val dialogFragment = ProgressDialogFragment()
        dialogFragment.setLoadingIcon(R.drawable.wallet_loading_progress_bar)
        dialogFragment.setMessage(msg, cancelable)
        // The spinner is shown through the manager hosting this fragment. If that manager is null,
        // the new dialog is stored but never shown.
        val manager: FragmentManager? = fragmentManager
        if (manager != null) {
            if (!dialogFragment.isAdded) {
                dialogFragment.show(manager, "SignProgressDialog")
            }
        }
        mProgressDialogFragment = dialogFragment
    }

    fun dismissLoadingDialog() {
        // The reference is kept after dismissal, and the next showLoadingDialog replaces it.
        if (mProgressDialogFragment != null) {
            mProgressDialogFragment!!.dismiss()
        }
    }
}
