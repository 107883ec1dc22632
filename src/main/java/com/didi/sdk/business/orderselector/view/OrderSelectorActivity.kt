/*
 * Hosts one page per tab type from FlavorConfig in a view pager with a TabLayout. While the screen
 * is created, it asks OrderSelectorViewModelFactory for one touch dispatcher per tab type. Every
 * ACTION_DOWN then goes to those dispatchers before normal dispatch. Tab selection makes the label
 * bold and larger, and unselection undoes that. A single page hides the indicator.
 */
package com.didi.sdk.business.orderselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.orderselector.FlavorConfig
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.widgets.XViewPager
import com.google.android.material.tabs.TabLayout

class OrderSelectorActivity : BaseRawActivity(), View.OnClickListener,
    TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    companion object {

        /**
         * 如果直接通过context eventloop, 不方便的话，可以
         * 通过 {@link ContextProviderService}
         * @param context
         */
        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context, so the method never needs a
            // caller-supplied context.
            val finalContext = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(finalContext, OrderSelectorActivity::class.java)
            if (finalContext !is Activity) {
                // 非Activity的context启动时需要新任务
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            finalContext.startActivity(intent)
        }
    }


    /**
     * Filled once in onCreate, with one entry per tab type whose factory result was non-null, and
     * read on every ACTION_DOWN.
     */
    private val _touchEventDispatchers =
        ArrayList<ViewTouchEventDispatcher>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the title bar config and setContentView so the base class reads these values
        // at layout time.
        // 需要显示titleBar时，Activity需要继承BaseRawActivity
        titleBarConfig = BaseRawActivity.TitleBarConfig.Builder()
            .setTitleBarVisible(true)
            .build()
        setContentView(R.layout.activity_order_chooser)
        // 点击返回键关闭页面
        findViewById<View>(R.id.backBtn).setOnClickListener(this)

        // 获取目前所有的tab
        val supportedTabs = FlavorConfig.getTabs()
        // Uses the same supportedTabs list that feeds the pager adapter below, so dispatchers and
        // pages are built from one source.
        loadTouchEventDispatchersWithTabType(supportedTabs)
        val vp = findViewById<XViewPager>(R.id.viewPager)
        val fm = supportFragmentManager
        val adapter = PagesAdapter(fm)
        adapter.setData(supportedTabs)
        vp.adapter = adapter

        val tabBar = findViewById<TabLayout>(R.id.tabBar)
        // Looks up the same pager as vp again. setupWithViewPager builds the tabs from this
        // pager's adapter, so the adapter must already be set.
        val viewPager = findViewById<XViewPager>(R.id.viewPager)
        tabBar.setupWithViewPager(viewPager)

        // Added after setupWithViewPager, so the tab styling below applies to the tabs that call
        // created.
        tabBar.addOnTabSelectedListener(this)

        val viewPagerAdapter = viewPager?.adapter
        if (viewPagerAdapter != null) {
            // With exactly one page, there is nothing to switch between. The indicator is removed
            // and the selected and unselected text colors are both black, so the lone tab reads
            // like a plain title.
            if (viewPagerAdapter.count == 1) {
                tabBar.setSelectedTabIndicator(null)
                tabBar.setSelectedTabIndicatorColor(Color.TRANSPARENT)
                tabBar.setTabTextColors(Color.BLACK, Color.BLACK)
            }
        }
    }

    override fun onClick(v: View?) {
        // Only backBtn registers this listener in the shown code, so any click here closes the
        // screen.
        finish()
    }

    private fun loadTouchEventDispatchersWithTabType(tabTypes: List<OrderTabType>) {
        val viewModelFactory =
            OrderSelectorViewModelFactory()
        for (tabType in tabTypes) {
            // A tab type for which create returns null gets no dispatcher and is silently skipped.
            viewModelFactory.create(tabType, this)?.also {
                _touchEventDispatchers.add(it)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is forwarded. Move, up and cancel events never reach the dispatchers.
        ev?.takeIf {
            it.action == MotionEvent.ACTION_DOWN
        }?.also {
            // Dispatchers run before super, so they see the touch-down even when a child view
            // consumes it. Their work does not change the returned result.
            _touchEventDispatchers.forEach { dispatcher ->
                dispatcher.dispatchTouchEvent(it)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Receives only ACTION_DOWN events, forwarded from the activity's dispatchTouchEvent.
     */
    interface ViewTouchEventDispatcher {
        fun dispatchTouchEvent(ev: MotionEvent)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        Log.e("jdoe", "onTabUnselected ${tab.text}")
        // Styles the first TextView child of the tab's view. If there is none, the tab is left
        // unchanged.
        tab.view.let { it ->
            it.children.find {
                it is TextView
            }?.also {
                (it as? TextView)?.also {
                    it.paint?.apply { //粗体字
                        isFakeBoldText = false
                    }
                    Log.e("jdoe", "onTabUnselected ${tab.text}size 32dp")
                    // The size comes from getAsPixels and is applied with the px unit, paired with
                    // the 36dp value set on selection.
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, R.dimen._32_dp.getAsPixels().toFloat())//只能用px
                    it.invalidate()
                }
            }
        }
    }


    override fun onTabSelected(tab: TabLayout.Tab) {
        Log.e("jdoe", "onTabSelected ${tab.text}")
        // Mirrors onTabUnselected, setting bold text and the _36_dp size on the tab's first
        // TextView child.
        tab.view.let { it ->
            it.children.find {
                it is TextView
            }?.also {
                (it as? TextView)?.also {
                    Log.e("jdoe", "onTabUnselected ${tab.text}size 36dp")
                    it.paint?.apply { //粗体字
                        isFakeBoldText = true
                    }
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, R.dimen._36_dp.getAsPixels().toFloat())//只能用px
                    it.invalidate()
                }
            }
        }
    }


    /**
     * Reselecting a tab leaves its styling as onTabSelected set it.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
