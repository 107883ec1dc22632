/*
 * Shows whether notifications are enabled for the app and lets the user act on that. actionStart
 * opens the screen from any context. onCreate sets up the title bar and sends clicks on the title
 * view to onClick. onStart reads NotificationUtil.isEnabled() again each time the screen becomes
 * visible, and refreshView updates the status and description texts, so the screen reflects
 * changes made while it was hidden.
 */
package com.peltelin.driver.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class NotificationSettingsActivity : BaseRawActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context, so callers without an Activity
            // can still open this screen.
            val ctx =
                context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(ctx, NotificationSettingsActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application context; otherwise startActivity throws.
            if (ctx !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarConfig = BaseRawActivity.TitleBarConfig.Builder().setTitleBarVisible(true).build()
        setContentView(R.layout.activity_notification_settings)
        titleBar.setTitleHasBack(
            getString(R.string.notification_msg),
            PermissionManageActivity.TitleBackClickListener(this)
        )
        findViewById<KfTextView>(R.id.titleView).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        refreshView(NotificationUtil.isEnabled())
    }

    /**
     * Both texts change together: true shows the opened pair and false the closed pair.
     */
    private fun refreshView(isAllow: Boolean) {
        if (isAllow) {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.opened_already)
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_allow_tips)
        } else {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.closed_already)
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_disallow_tips)
        }
    }

    override fun onClick(v: View?) {
        // The lambda asks PermissionService for a permission tip, labelled with the same
        // notification_msg string used as the screen title.
        NotificationUtil.checkNotificationEnabled(this) {
            PermissionService.getInstance().requestPermissionTip(
                this,
                getString(R.string.notification_msg)
            )
        }
    }
}
