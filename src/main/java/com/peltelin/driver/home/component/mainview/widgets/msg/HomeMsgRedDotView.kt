/*
 * Keeps the red dot in step with the message store by listening to HomeMsgDb only while attached.
 * Each refresh counts the unread message-box messages on a background thread, then sets the
 * visibility on the UI thread.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.didi.sdk.tools.utils.ThreadUtils
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.msg.db.HomeMsgDb

/**
 * The message box's red dot: shown while the box holds unread messages, checked when attached and
 * whenever a message is stored, changed or removed.
 */
class HomeMsgRedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val listener = object : HomeMsgDb.MsgListenerAdapter() {
        override fun onMsgInserted(msg: HomeMsg) = refresh()
        override fun onMsgRemoved(msg: HomeMsg) = refresh()
        override fun onMsgChanged(msg: HomeMsg) = refresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        HomeMsgDb.getInstance().addListener(listener)
        // Checked once on attach, because changes made while detached were not heard.
        refresh()
    }

    override fun onDetachedFromWindow() {
        HomeMsgDb.getInstance().removeListener(listener)
        super.onDetachedFromWindow()
    }

    fun refresh() {
        ThreadUtils.runInBackground(Runnable {
            val unread = HomeMsgDb.getUnreadMsgBoxMsgCount()
            // INVISIBLE rather than GONE keeps the dot's space. A count that finishes after detach
            // still sets the visibility.
            ThreadUtils.runOnUiThread(Runnable { visibility = if (unread > 0) VISIBLE else INVISIBLE })
        })
    }
}
