/*
 * Draws the home page header below the status bar, with a personal-center button and a
 * message-center button. Clicks go through onClick, which logs the click and opens the matching
 * screen; for messages it also hides the red dot. View lookups go through a lazily built
 * id-to-view map, which clearViewCache empties.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver

import com.didi.sdk.tools.utils.ScreenUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.home.main.DriverActivity
import com.peltelin.driver.msg.msgbox.MsgBoxActivity
import com.peltelin.driver.util.AppStatistics

class HomeTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {

    // Caches findViewById lookups by view id
    private var viewCache: HashMap<Int, View>? = null

    init {
        // Top padding equals the status bar height so the header's content starts below the status
        // bar.
        setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // the lookups on the next lines need.
        LayoutInflater.from(context).inflate(R.layout.layout_home_title_view, this, true)
        findCachedView<NetImageView>(R.id.personalCenterBtn).setOnClickListener(this)
        findCachedView<NetImageView>(R.id.msgCenterBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // id becomes null for a null view or when ClickUtils reports a fast repeat click, so no
        // branch below matches and the click is dropped.
        val id = v?.id?.takeIf { !ClickUtils.isFastClick() }
        when (id) {
            com.hongyang.driver.R.id.personalCenterBtn -> {
                AppStatistics.trackPersonalCenterClick()

                context.startActivity(Intent(context, DriverActivity::class.java))
            }
            com.hongyang.driver.R.id.msgCenterBtn -> {
                AppStatistics.trackMsgCenterClick()
                // 跳转至消息列表页
                MsgBoxActivity.start(context)
                // 更新消息红点
                findCachedView<HomeMsgRedDotView>(R.id.msgTipsDotView).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The first lookup of an id runs findViewById and stores the result, and later calls return
     * the stored view. The cast is unchecked, so a T that does not match the real view type fails
     * with ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST") fun <T : View> findCachedView(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return (cache[id] ?: findViewById<View>(id).also {
            cache[id] = it
        }) as T
    }

    /**
     * Empties the map but keeps it, so later findCachedView calls query the view hierarchy again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

}
