/*
 * Shows a broadcast order in a dedicated page. actionStart launches this activity in a new task
 * and records whether the app was in the background. onCreate reads that flag, subscribes to the
 * view model's order, and sends a tracking event. Each order delivered to onChanged goes to
 * showBroadOrder, which places an empty-order or grab-order fragment in order_show_layout once.
 * forward can later swap in another fragment. mShowFragment is the state that blocks a second
 * install.
 */
package com.didi.sdk.business.broadorder.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider
import com.didi.sdk.business.broadorder.R
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.tracking.BroadOrderTechOmegaUtil
import com.didi.sdk.business.broadorder.view.show.BaseBroadOrderFragment
import com.didi.sdk.business.broadorder.view.show.BroadGrabOrderFragment
import com.didi.sdk.business.broadorder.view.show.BroadOrderEmptyFragment
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.tools.utils.ActivityUtils

/**
 * 广播单独立的页面。
 */
@BroadOrderServiceProvider.OrderFilteringHint(policy = BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD)
class BroadOrderActivity : BaseRawActivity(), Observer<BroadOrder> {

    /**
     * Set by the first non-null order and never cleared here, so later orders are ignored even
     * after forward has replaced the page.
     */
    private var mShowFragment: BaseBroadOrderFragment? = null

    /**
     * 是否在应用处于后台时打开本页面。
     */
    private var mIsOpenFromBackground: Boolean = false

    /**
     * 显示广播单
     */
    override fun onChanged(broadOrder: BroadOrder?) {
        showBroadOrder(broadOrder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 默认透明标题栏
        isTitleBarTransparent = false
        titleBarConfig = BaseRawActivity.TitleBarConfig.Builder()
                .setBackgroundColor(R.color.transparent)
                .build()
        // Read only in onCreate. onNewIntent does not read it again, so a relaunch tracks the
        // value from the first creation.
        mIsOpenFromBackground = intent.getBooleanExtra(IS_OPEN_FROM_BACKGROUND, false)

        setContentView(R.layout.activity_borad_order)
        // This activity is both the lifecycle owner and the observer, so each order posted to the
        // view model arrives in onChanged.
        ViewModelProviders.of(this).get(BroadOrderViewModel::class.java).order.observe(this, this)
        Logger.getInstance().debug("BroadOrderActivity -- > onCreate")

        // Tracking runs on every creation and again on each onNewIntent.
        BroadOrderTechOmegaUtil.techTrackBroadOrderShown(mIsOpenFromBackground)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.getInstance().debug("BroadOrderActivity -- > onNewIntent")

        BroadOrderTechOmegaUtil.techTrackBroadOrderShown(mIsOpenFromBackground)
    }

    /**
     * 返回键不做处理，只记录日志。
     */
    override fun onBackPressed() {
        // super is not called, so the back key neither finishes the activity nor pops fragments.
        Logger.getInstance().info("${TAG}onBackPressed")
    }

    private fun showBroadOrder(order: BroadOrder?) {
        if (order == null) {
            Logger.getInstance().info("${TAG}Cancel show broad order. (empty order cache)")
            return
        }

        if (mShowFragment != null) {
            Logger.getInstance().info("${TAG}Cancel show broad order. (there is page already)")
            return
        }

        // For example, an order whose isEmptyOrder is true gets BroadOrderEmptyFragment, and any
        // other order gets BroadGrabOrderFragment.
        mShowFragment = if (order.isEmptyOrder)
            BroadOrderEmptyFragment()
        else
            BroadGrabOrderFragment()

        // The transaction runs synchronously and is allowed after state is saved, so the change
        // may not survive a restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.order_show_layout, mShowFragment!!)
                .commitNowAllowingStateLoss()
    }

    /**
     * 用指定页面替换当前显示的页面
     */
    fun forward(fragment: Fragment) {
        // A fragment that is already attached is skipped rather than put through replace again.
        if (fragment.isAdded){
            Logger.getInstance().info("${TAG}Cancel forward page. (has added already)")
            return
        }

        // Any exception from the transaction is logged and swallowed, so the current page stays
        // shown.
        try {
            Logger.getInstance().info("${TAG}forward $fragment")
            supportFragmentManager.beginTransaction()
                    .replace(R.id.order_show_layout, fragment)
                    .commitNowAllowingStateLoss()
        } catch (e: Exception) {
            Logger.getInstance().info("${TAG}Failed to forward page. $fragment, ${e.localizedMessage}")
        }
    }

    companion object {

        private const val TAG = "BroadOrderActivity -> "

        private const val IS_OPEN_FROM_BACKGROUND = "IS_OPEN_FROM_BACKGROUND"

        /**
         * 唤起广播单页面
         */
        @JvmStatic
        fun actionStart(context: Context?) {
            // 未传入上下文时使用全局上下文
            val finalContext = context ?: ContextProviderService.getInstance().context
            // This is reached only when both the given context and the provider's global context
            // are null.
            if (finalContext == null) {
                Logger.getInstance().info("${TAG}Cancel to start broad order page. (context is null)")
                return
            }

            // NEW_TASK allows launching from a non-Activity context such as the global fallback.
            val intent = Intent(finalContext, BroadOrderActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            // 记录打开时应用是否在后台
            intent.putExtra(IS_OPEN_FROM_BACKGROUND, !ActivityUtils.ApplicationState.isAppForeground(finalContext))

            // Launch failures are caught as Throwable and only logged, so callers get no signal.
            try {
                finalContext.startActivity(intent)
            } catch (t: Throwable) {
                Logger.getInstance().info("${TAG}Failed to start broad order page. ", t)
            }
        }
    }

}
