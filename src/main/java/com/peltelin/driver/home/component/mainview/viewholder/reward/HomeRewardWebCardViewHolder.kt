/*
 * Shows a home-list card that hosts a lazily created web view, loads a URL into it and sizes the
 * card from a width-to-height ratio. The ratio can come from bound server data or from the page
 * through a size bridge. A priority field lets a higher source lock out lower ones. Remote toggle
 * parameters decide whether custom ratios apply, the fallback ratio and whether a renderer crash
 * removes the card. Attach, detach and each URL load schedule or cancel a single delayed refresh
 * task.
 */
package com.peltelin.driver.home.component.mainview.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.hybrid.view.OnWebRenderProcessGoneListener
import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.UiThreadHandler
import com.didi.sdk.tools.utils.ScreenUtil
import com.didichuxing.apollo.sdk.Apollo
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeToggles
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.component.mainview.viewholder.webviewclient.CustomWebViewClient
import com.peltelin.driver.home.component.mainview.viewholder.webviewclient.OnCustomWebViewLoadListener
import com.peltelin.driver.home.model.HomeRewardInfo

class HomeRewardWebCardViewHolder(itemView: View)
    : HomeListAdapter.AbsViewHolder(itemView), SimpleFusionWebView.OnViewSizeChangedListener,
    OnWebRenderProcessGoneListener, OnCustomWebViewLoadListener {

    /**
     * The hash code tells apart log lines from different holder instances.
     */
    private val TAG = "HomeWebViewHolder -> ${this.hashCode()}"

    /**
     * Last positive ratio seen from either source, reused when a bind brings no ratio.
     */
    private var cardRatio = 0f

    internal var webView: SimpleFusionWebView? = null

    /**
     * WebView高度调整控制来源
     *
     * @see AdjustControlSource
     *
     */
    private var currentAdjustControlSource: Int

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class AdjustControlSource {
        /**
         * Values act as priorities compared numerically in adjustViewRatio: NONE 0 < SERVER 1 <
         * H5_BRIDGE 2, so a bridge ratio outranks a server ratio.
         */
        companion object {
            /**
             * 自适应
             */
            const val AUTO_ADJUST = -1

            /**
             * 不处理
             */
            const val NONE        = 0
            /**
             * 通过H5接口调整ViewRatio
             */
            const val H5_BRIDGE   = 2
            /**
             * 通过服务端调整ViewRatio
             */
            const val SERVER      = 1
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        // A missing or non-Float "r" becomes 0, which keeps the stored ratio under the current
        // source.
        bindViewRatio(r = payloads["r"] as? Float ?: 0f)
        // The URL is reloaded only when the payload carries the "u" key, even if its value is
        // null.
        if (payloads.containsKey("u")) {
            val url = payloads["u"] as String?
            loadUrl(url)
        }
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Debug builds fail fast on a wrong item type; release builds only log and leave the card
        // unchanged.
        if (itemData.type != 10) {
            val msg = "The type(${itemData.type}) mismatch, expect type is 10"
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException(msg)
            } else
                Logger.getInstance().warn(msg)
        } else {
            val data = itemData.data as HomeRewardInfo.Data.WebCard

            bindViewRatio(r = data.ratio)
            loadUrl(data.url)
        }

    }

    /**
     * Each attach schedules a refresh, and detach cancels it so no task runs for an off-screen
     * holder.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        forceRefreshWebView()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        removeForceRefreshTask()
    }

    /**
     * The view is ensured before the null check, so a null URL still creates the web view but
     * loads nothing.
     */
    private fun loadUrl(url: String?) {
        ensureWebViewInstance()
        url?.let {
            webView?.loadUrl(it)
            forceRefreshWebView()
        }
    }

    private fun forceRefreshWebView() {
        // Removing first keeps at most one pending copy of the task.
        removeForceRefreshTask()
        UiThreadHandler.postDelayed(forceRefreshWebViewTask, 50L)
    }

    private fun removeForceRefreshTask() {
        UiThreadHandler.removeCallbacks(forceRefreshWebViewTask)
    }

    /**
     * A positive ratio asks for SERVER control; if the bridge already holds control the stored
     * ratio still changes but the height does not.
     */
    private fun bindViewRatio(r: Float) {
        if (r > 0) {
            cardRatio = r
            adjustViewRatio(cardRatio, AdjustControlSource.SERVER)
        } else {
            // Re-applies the stored ratio with the current source, which always passes the
            // priority check.
            adjustViewRatio(cardRatio, currentAdjustControlSource)
        }
    }

    /**
     * Requests from a lower-priority source than the current one are dropped; otherwise the source
     * is recorded.
     */
    private fun adjustViewRatio(expectRatio: Float, @AdjustControlSource adjustControl: Int) {
        if (adjustControl < currentAdjustControlSource)
            return

        currentAdjustControlSource = adjustControl
        when(adjustControl) {
            // NONE only shows the card and leaves its height to the layout.
            AdjustControlSource.NONE -> {
                setCardVisible(true)
            }
            AdjustControlSource.H5_BRIDGE, AdjustControlSource.SERVER -> {
                val config = Apollo.getToggle(HomeToggles.RewardWebSize.toggleName()).experiment
                // Custom ratios apply only when the toggle parameter equals 1; otherwise the
                // default ratio is used.
                val isSupportRatioSet = (config?.getParam("isSupportRatioSet", 0) ?: 0) == 1
                // A missing or non-positive defaultRatio falls back to 0.55.
                val defaultRatio = config?.getParam("defaultRatio", 0f)?.run {
                    if (this > 0f) this else DEFAULT_CARD_RATIO
                } ?: DEFAULT_CARD_RATIO
                val resultRatio = if (isSupportRatioSet && expectRatio > 0) {
                    expectRatio
                } else {
                    defaultRatio
                }

                val resultView = itemView
                updateViewHeight(resultView, resultRatio * 1f)
            }
        }
    }

    private fun setCardVisible(visible: Boolean) {
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateViewHeight(view: View, viewRatio: Float) {
        // Example: 1080 px window width, 15dp margins at 45 px each, ratio 0.55 gives 0.55 × 990 =
        // 544.5, truncated to 544 px.
        val height = getCardHeight(viewRatio).toInt()
        // Existing margin params keep their margins and only get the new height; other params are
        // replaced by LinearLayout params with the card margins.
        val lpm = view.layoutParams as? ViewGroup.MarginLayoutParams
        lpm?.run {
            this.height = height
            view.layoutParams = this
            view.visibility = View.VISIBLE
            view.requestLayout()
        } ?: run {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                setMargins(PADDING_LEFT,
                    PADDING_TOP,
                    PADDING_RIGHT,
                    PADDING_BOTTOM)
            }
            view.layoutParams = lp
            view.visibility = View.VISIBLE
            view.requestLayout()
        }
    }

    private fun getCardHeight(cardRation: Float): Float {
        // The usable width is clamped at zero so very large margins cannot produce a negative
        // height.
        return cardRation * (ScreenUtil.getWindowWidth() - PADDING_LEFT - PADDING_RIGHT).coerceAtLeast(0)
    }

    /**
     * This initializer runs before the init block, in declaration order.
     */
    private val forceRefreshWebViewTask: Runnable = ReloadWebRunnable(this)

    /**
     * Only the web view is torn down; the control source and ratio stay, so a later load recreates
     * the view with the same sizing.
     */
    private fun destroyWebView() {
        removeForceRefreshTask()
        (itemView as? ViewGroup)?.run {
            webView?.let {
                Logger.getInstance().debug(TAG, "destroyWebView")
                it.destroy()
                removeView(it)
                webView = null
            }
        }
    }

    override fun onLoadError() {
        destroyWebView()
    }

    /**
     * Whether the crash is handled depends on a separate toggle parameter for foreground and
     * background.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail, isRunningOnForeground: Boolean): Boolean {
        val config = Apollo.getToggle(HomeToggles.RewardWebSize.toggleName()).experiment

        val isResoveCrash =
            (config?.getParam(if (isRunningOnForeground) "resolve_crash_on_foreground" else "resolve_crash_on_background", 0)
                ?: 0) == 1

        // Returns true only after the web view is destroyed and the card hidden.
        if (isResoveCrash) {
            Logger.getInstance().debug(TAG, "onRenderProcessGone remove self")
            destroyWebView()
            setCardVisible(false)
            return true
        } else {
            return false
        }
    }

    /**
     * The bridge has the highest priority, so its ratio is always applied and blocks later server
     * ratios.
     */
    override fun onViewSizeChangedByBridge(ratio: Float) {
        cardRatio = ratio
        adjustViewRatio(cardRatio, AdjustControlSource.H5_BRIDGE)
    }

    /**
     * A new view is built only when the container is empty or no view is held; if itemView is not
     * a ViewGroup nothing is built and webView stays null.
     */
    private fun ensureWebViewInstance() {
        (itemView as? ViewGroup)?.takeIf { it.childCount <= 0 || webView == null }?.let { group ->
            Logger.getInstance().debug(TAG, "ensureWebViewInstance reCreate")
            // Clears any stale children so the container holds exactly the new web view.
            group.removeAllViews()
            SimpleFusionWebView(group.context).run {
                setOnRenderProcessGoneListener(this@HomeRewardWebCardViewHolder)
                setOnViewSizeChangedListener(this@HomeRewardWebCardViewHolder)
                group.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Passing this holder lets load errors reach onLoadError.
                webViewClient = CustomWebViewClient(this@HomeRewardWebCardViewHolder, this)
                webView = this
            }
        } ?: run {
            Logger.getInstance().debug(TAG, "ensureWebViewInstance cancel")
        }
    }


    companion object {
        private val layoutId = R.layout.layout_home_reward_web_container

        private const val DEFAULT_CARD_RATIO = 0.55f

        /**
         * 左边距
         */
        private val PADDING_LEFT = R.dimen._15_dp.getAsPixels()

        /**
         * 上边距
         */
        private val PADDING_TOP = R.dimen._5_dp.getAsPixels()


        /**
         * 右边距
         */
        private val PADDING_RIGHT = R.dimen._15_dp.getAsPixels()

        /**
         * 下边距
         */
        private val PADDING_BOTTOM = R.dimen._7_dp.getAsPixels()

        /**
         * Inflates without attaching, leaving the list to add the view to its parent.
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardWebCardViewHolder {
            return HomeRewardWebCardViewHolder(layoutInflater.inflate(layoutId, root, false))
        }
    }

    /**
     * When wrap_content_enable equals 1 the card starts under NONE, so any server or bridge ratio
     * can take over; otherwise it starts under SERVER, so NONE requests are ignored.
     */
    init {
        val config = Apollo.getToggle(HomeToggles.RewardWebSize.toggleName()).experiment
        val isAutoAdjust = (config?.getParam("wrap_content_enable", 0) ?: 0) == 1

        currentAdjustControlSource = if (isAutoAdjust) {
            AdjustControlSource.NONE
        } else {
            AdjustControlSource.SERVER
        }
    }
}
