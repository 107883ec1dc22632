/*
 * Shows a settings screen that lists the app's permissions, each with a name, a description and an
 * on/off status, and sends the user to the matching system settings page when a status is tapped.
 * onCreate inflates one row per entry of the permissions list, in list order. onStart re-reads
 * each grant state, so the labels update when the user returns from settings.
 * refreshPermissionGrantState finds each row by its list index, so the rows and the list must stay
 * in the same order. Two items use custom permission keys and are handled apart from the platform
 * permissions.
 */
package com.peltelin.driver.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.FloatWindowService
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.ToastService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TaskUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class PermissionManageActivity : BaseRawActivity() {

    companion object {
        private const val KF_PERMISSION_FLOAT_WINDOW = "kf.permission.FLOAT_WINDOW"
        private const val KF_PERMISSION_NOTIFICATION = "kf.permission.NOTIFICATION"

        /**
         * Callable from Java as a static method; a null context falls back to the application
         * context.
         */
        @JvmStatic
        fun actionStart(context: Context?) {
            val ctx = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(ctx, PermissionManageActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        }

        /**
         * Reports a tap on a status label, hands the call to TaskUtils.execute, and sends the
         * label text the user saw, which may be null.
         */
        private fun trackClick(itemName: String, statusText: String?) {
            TaskUtils.execute {
                OmegaTracker.getInstance().trackEvent(
                    "kf_personal_info_app_rights_ck",
                    mapOf("item_name" to itemName, "btn_txt" to statusText)
                )
            }
        }
    }

    /**
     * The order here sets both the on-screen row order and the child index that
     * refreshPermissionGrantState reads back. The list holds six items from Android 10 on and five
     * before it.
     */
    private val permissions = ArrayList<PermissionItem>().apply {
        add(
            PermissionItem(
                Manifest.permission.ACCESS_FINE_LOCATION,
                R.string.kf_permission_foreground_loc.getAsString(),
                R.string.kf_permission_foreground_loc_desc.getAsString()
            )
        )
        // Background location is a separate permission from Android 10 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            add(
                PermissionItem(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    R.string.kf_permission_background_loc.getAsString(),
                    R.string.kf_permission_background_loc_desc.getAsString()
                )
            )
        }
        add(
            PermissionItem(
                Manifest.permission.RECORD_AUDIO,
                R.string.kf_permission_mic.getAsString(),
                R.string.kf_permission_mic_desc.getAsString()
            )
        )
        add(
            PermissionItem(
                Manifest.permission.CAMERA,
                R.string.kf_permission_camera.getAsString(),
                R.string.kf_permission_camera_desc.getAsString()
            )
        )
        // isToggle is true only for the two custom keys, which are not platform permissions and so
        // cannot be checked with checkSelfPermission.
        add(
            PermissionItem(
                KF_PERMISSION_FLOAT_WINDOW,
                R.string.kf_permission_float_window.getAsString(),
                R.string.kf_permission_float_window_desc.getAsString(),
                true
            )
        )
        add(
            PermissionItem(
                KF_PERMISSION_NOTIFICATION,
                R.string.kf_permission_notification.getAsString(),
                R.string.kf_permission_notification_desc.getAsString(),
                true
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar config is assigned before setContentView.
        titleBarConfig = BaseRawActivity.TitleBarConfig.Builder()
            .setTitleBarVisible(true)
            .build()

        setContentView(R.layout.activity_permission_manage)
        titleBar.setTitleHasBack(getString(R.string.permission_manage), TitleBackClickListener(this))

        val tipsTv: KfTextView = findViewById(R.id.tipsTv)
        val appName = AppInfoService.getInstance().appName
        tipsTv.text = getString(R.string.kf_permission_manager_tips, appName)
        for (item in permissions) {
            // The container is passed so the row gets proper layout params, but with attachToRoot
            // false; the row is attached by the explicit addView below.
            val itemView = layoutInflater.inflate(
                R.layout.layout_settings_permission_item,
                findViewById(R.id.permissionItemsLayout),
                false
            )
            // Only the title, description and click listener are set here; the status text is
            // filled in by refreshPermissionGrantState from onStart.
            itemView.findViewById<KfTextView>(R.id.titleView)?.text = item.name
            itemView.findViewById<KfTextView>(R.id.descView)?.text = item.desc
            itemView.findViewById<KfTextView>(R.id.statusView)?.setOnClickListener(
                PermissionItemClickListener(item, this)
            )
            findViewById<LinearLayout>(R.id.permissionItemsLayout).addView(
                itemView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    internal class TitleBackClickListener(private val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.finish()
        }
    }

    private class PermissionItemClickListener(
        private val item: PermissionItem,
        private val activity: PermissionManageActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Reads the status text before navigating, so the event records the state shown at tap
            // time, for example the "closed" label.
            PermissionManageActivity.trackClick(item.name, (v as? TextView)?.text?.toString())
            activity.goToTargetSettingsPage(item)
        }
    }

    /**
     * Sends each item to the right settings page. A float-window toggle goes to the overlay
     * settings and a notification toggle goes to notification settings. Every other item, for
     * example CAMERA with isToggle false, opens the app's detail settings page.
     */
    private fun goToTargetSettingsPage(item: PermissionItem) {
        when {
            !item.isToggle || item.permission != KF_PERMISSION_FLOAT_WINDOW -> {
                if (item.isToggle && item.permission == KF_PERMISSION_NOTIFICATION) {
                    goToNotificationSettingsPage()
                    return
                }
                goToSystemPermissionSettingsPage(item)
            }
            else -> {
                goToFloatWindowSettingsPage()
            }
        }
    }

    /**
     * Runs only if opening the app detail settings fails, and shows a toast that includes the
     * item's display name.
     */
    private class PermissionTipRunnable(private val item: PermissionItem) : Runnable {
        override fun run() {
            ToastService.getInstance().showToast("跳转失败，请前往设置开启${item.name}")
        }
    }

    private fun goToFloatWindowSettingsPage() {
        // Passes null as the argument to openPermissionSettings.
        FloatWindowService.getInstance().openPermissionSettings(null)
    }

    private fun goToNotificationSettingsPage() {
        // The lambda runs as the failure callback and shows a toast asking the user to enable
        // notifications by hand.
        NotificationUtil.openNotificationSettings(this) {
            ToastService.getInstance().showToast("跳转失败，请前往设置开启通知开关")
        }
    }

    private fun goToSystemPermissionSettingsPage(item: PermissionItem) {
        ActivityUtils.openAppDetailSettings(this, PermissionTipRunnable(item))
    }

    /**
     * Runs on first display and again each time the user returns from a settings page, so the
     * labels reflect changes made there.
     */
    override fun onStart() {
        super.onStart()
        refreshPermissionGrantState()
    }

    private fun refreshPermissionGrantState() {
        for ((index, item) in permissions.withIndex()) {
            // Takes the row at the item's index, which assumes the rows were added in list order
            // as in onCreate.
            val statusView = findViewById<LinearLayout>(R.id.permissionItemsLayout)
                .getChildAt(index)
                .findViewById<TextView>(R.id.statusView)
            val isGranted = when {
                // Platform permissions use checkSelfPermission, and the notification toggle uses
                // NotificationUtil.isEnabled.
                !item.isToggle || item.permission != KF_PERMISSION_FLOAT_WINDOW -> {
                    if (!item.isToggle || item.permission != KF_PERMISSION_NOTIFICATION) {
                        ContextCompat.checkSelfPermission(this, item.permission) == PackageManager.PERMISSION_GRANTED
                    } else {
                        NotificationUtil.isEnabled()
                    }
                }
                // Reached only for the float-window toggle. If the overlay permission is gone, the
                // float window is hidden and the row reads closed; otherwise it reads opened.
                !FloatWindowService.getInstance().hasPermission() -> {
                    // Without the overlay permission the float window is taken down
                    FloatWindowService.getInstance().hideFloatWindow()
                    false
                }
                else -> true
            }
            statusView.text = (if (isGranted) R.string.opened_already else R.string.closed_already).getAsString()
        }
    }

    /**
     * permission holds either a platform permission string or one of the two custom keys. name is
     * reused in the click event and in the failure toast.
     */
    private class PermissionItem(
        val permission: String,
        val name: String,
        val desc: String,
        val isToggle: Boolean = false
    )
}
