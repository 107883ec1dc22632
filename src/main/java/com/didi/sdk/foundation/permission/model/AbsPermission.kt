/*
 * Base flow for permission requests and checks. requestPermission chooses between handling the
 * permission as granted, handling it as denied, or raising a real system request, and sends each
 * outcome to the subclass handlers. checkPermission reads the current grant state and passes it
 * either to those handlers or to the caller's callback. Subclasses supply the pre-request
 * description and the granted and denied handling. The helpers here show and hide a tips card on
 * the activity's decor view, build dialogs through DialogManager and send the user to the app
 * settings page.
 */
package com.didi.sdk.foundation.permission.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.PermissionManager
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.SystemPermissionChecker
import com.didi.sdk.tools.widgets.KfTextView

/**
 * Shared request and check flow; subclasses decide what granted, denied and pre-request handling
 * do.
 */
abstract class AbsPermission : PermissionServiceProvider.RequestHandler, PermissionServiceProvider.CheckHandler {

    private val checkTime: HashMap<String, Long> by lazy { HashMap<String, Long>() }

    /**
     * The checks run in a fixed order. A granted permission returns at once. A pending rationale
     * counts as denied. A non-compulsive permission with a recorded earlier denial also counts as
     * denied. Only when none of these applies is the system asked.
     */
    override fun requestPermission(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?): Int {
        // Already granted: handle as granted and return 0 without asking. Every other path returns
        // -1.
        if (SystemPermissionChecker.checkSelfPermission(null, permission.string)) {
            handlePermissionGranted(activity, callback, permission)
            return 0
        }
        // This stays -1 on every remaining path, including after the system request is raised; the
        // outcome is delivered through PermissionRequestCallback, not through this return value.
        var result = -1
        // When the system would show a rationale, the user has denied before, so this is handled
        // as denied and no request is made.
        if (SystemPermissionChecker.shouldShowRequestPermissionRationale((activity), permission.string)) {
            handlePermissionDenied(activity, callback, permission)
            return result
        }
        // 不强制 && 拒绝过 -> 不请求
        if (!permission.isCompulsive()) {
            // A compulsive permission skips this record, so it is asked again even after an
            // earlier denial.
            if (PermissionManager.isPermissionHasDenied(permission)) {
                handlePermissionDenied(activity, callback, permission)
                return result
            }
        }
        try {
            // If preparing the request or raising it throws, the tips card is hidden and the
            // outcome is reported as denied, so the callback still gets an answer.
            performShowPermissionRequestDesc(activity, permission)
            // PermissionRequestCallback is given this instance, the activity and the caller's
            // callback together.
            SystemPermissionChecker.request(activity, permission, PermissionRequestCallback(this, activity, callback))
        } catch (e: Exception) {
            e.printStackTrace()
            hidePermissionRequestDesc(activity)
            handlePermissionDenied(activity, callback, permission)
        }
        return result
    }

    override fun checkPermission(activity: FragmentActivity?, permission: PermissionServiceProvider.Permission, needPreHandle: Boolean, callback: PermissionServiceProvider.CheckCallback?) {
        val permitted = SystemPermissionChecker.checkSelfPermission(null, permission.string)
        // With pre-handling, the subclass handlers run and the callback is not called; without an
        // activity nothing runs at all.
        if (needPreHandle) {
            val context = acquireActivity(activity)
            if (null != context) {
                if (permitted) {
                    // The handlers get a null RequestCallback on this path, so subclass handlers
                    // must accept null.
                    handlePermissionGranted(context, null, permission)
                } else {
                    handlePermissionDenied(context, null, permission)
                }
            }
        } else {
            // Without pre-handling, exactly one callback method is called; a null callback makes
            // the call do nothing beyond the check.
            if (permitted) {
                callback?.onPermissionGranted(permission)
            } else {
                callback?.onPermissionDenied(permission)
            }
        }

    }

    override fun checkPermission(activity: FragmentActivity?, permission: PermissionServiceProvider.Permission, needPreHandle: Boolean): Boolean {
        val result = SystemPermissionChecker.checkSelfPermission(null, permission.string)
        // The handlers run only when an activity is found, but the check result is returned either
        // way.
        if (needPreHandle) {
            acquireActivity(activity)?.also {
                if (result) {
                    handlePermissionGranted(it, null, permission)
                } else {
                    handlePermissionDenied(it, null, permission)
                }
            }
        }
        return result
    }

    abstract fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission)

    abstract fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission)

    abstract fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission)

    /**
     * Calls update one shared card instead of adding a new one. A view with id permissionTips is
     * reused when found, and layout_permission_tips_card is inflated and attached to the decor
     * view only when none is found.
     */
    fun showPermissionTips(activity: FragmentActivity, title: String, content: String) {
        val decorView = activity.window.decorView
        // Nothing is shown or hidden if the decor view is not a FrameLayout.
        val root = decorView as? FrameLayout
        root?.also { frameLayout ->
            var permissionView = frameLayout.findViewById<View>(R.id.permissionTips)
            if (null == permissionView) {
                permissionView = LayoutInflater.from(activity).inflate(R.layout.layout_permission_tips_card, root, true)
            }
            permissionView.findViewById<KfTextView>(R.id.permissionTipsTitleView).text = title
            permissionView.findViewById<KfTextView>(R.id.permissionTipsContentView).text = content
            // Set on every call because hidePermissionRequestDesc leaves the card attached but
            // GONE.
            permissionView.visibility = View.VISIBLE
        }
    }

    fun hidePermissionRequestDesc(activity: FragmentActivity) {
        val decorView = activity.window.decorView
        val root = decorView as? FrameLayout
        root?.also { frameLayout ->
            val permissionView = frameLayout.findViewById<View>(R.id.permissionTips)
            permissionView?.run {
                // GONE instead of removal keeps the view attached, so the next showPermissionTips
                // finds it again. With no card present this is a no-op.
                this.visibility = View.GONE
            }
        }
    }

    open fun showDialog(activity: FragmentActivity, title: String? = null, content: String? = null,
                        negativeBtn: String? = null, negativeClick: Runnable? = null,
                        positiveBtn: String? = null, positiveClick: Runnable? = null,
                        pageShowEvent: DialogServiceProvider.DialogInfo.TrackEvent? = null): DialogFragment? {
        val builder = DialogServiceProvider.DialogInfo.Builder()
                .setTitle(title)
                .setContent(content)
                .setTrackEvent(pageShowEvent)
        // Buttons are added only when their text is given; the positive one closes the dialog on
        // click.
        negativeBtn?.also {
            // The negative button is added before the positive one, so it comes first in the
            // button list.
            builder.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(negativeBtn)
                    .setType(2)
                    .build())
        }
        positiveBtn?.also {
            builder.addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(positiveBtn)
                    .setType(1)
                    .setDismiss(true)
                    .build())
        }
        // Both runnables go to ButtonClickListener even when their button was not added. The
        // returned DialogFragment may be null, as the signature allows.
        return DialogManager.getInstance().showDialog(activity, builder.build(), ButtonClickListener(positiveClick, negativeClick))
    }

    fun showPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: PermissionServiceProvider.RequestCallback?) {
        // The state is checked again on page start only for permissions that ask for it, but the
        // settings page is opened in both cases.
        if (permission.checkOnPageStarted()) {
            SystemPermissionChecker.observeStateChangedOnPageStart(activity, permission, callback)
        }
        // permission.desc is handed to gotoAppSettingPage together with the activity.
        PermissionManager.gotoAppSettingPage(activity, permission.desc)
    }

    /**
     * Falls back to the current activity when none is passed, and gives null if that is not a
     * FragmentActivity.
     */
    private fun acquireActivity(remote: FragmentActivity?): FragmentActivity? {
        // A passed activity is returned as it is. Only the fallback is type-checked, so the final
        // cast cannot throw.
        var context: Context? = remote
        if (null == context) {
            context = ContextProviderService.getInstance().currentActivity
            if (context !is FragmentActivity) context = null
        }
        return context as FragmentActivity?
    }
}
