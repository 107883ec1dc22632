/*
 * Runs as a function value on a sign-success dialog response. It fills the dialog from
 * response.data and wires the link and close clicks to tracking. It then shows the dialog under
 * the page tag given at construction.
 */
package com.didi.payment.sign.utils

import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.view.dialog.SignSucRewardDialog
import com.didi.zxing.scan.util.ActivityCompatUtils

// Shows the sign-success reward dialog and tracks its show, link click and close events
public class SignSucRewardAction(
        private val activity: FragmentActivity,
        private val page: String
) : Function1<SignSucDialogResponse, Unit> {
    
    override fun invoke(response: SignSucDialogResponse) {
        // If the activity is destroyed, no dialog appears and no event is tracked, since a
        // fragment transaction on it would not be valid.
        if (!ActivityCompatUtils.isDestroyed(activity)) {
            val dialog = SignSucRewardDialog()
            dialog.setData(response.data)
            // The link is opened before the click event is recorded. Both use the same activity
            // and page.
            dialog.setOnLinkClick { link ->
                FreeCodeTracker.openLink(activity, link)
                FreeCodeTracker.track(
                        activity,
                        "kf_free_code_succ_popup_ck",
                        page
                )
            }
            dialog.setOnCloseClick {
                FreeCodeTracker.track(
                        activity,
                        "kf_free_code_succ_popup_close_ck",
                        page
                )
            }
            // The show event is tracked as soon as the fragment transaction is committed, not when
            // the dialog actually appears. This is because DialogFragment.show commits
            // asynchronously.
            dialog.show(activity.supportFragmentManager, "SignSucRewardDialog")
            FreeCodeTracker.track(
                    activity,
                    "kf_free_code_succ_popup_sw",
                    page
            )
        }
    }
}
