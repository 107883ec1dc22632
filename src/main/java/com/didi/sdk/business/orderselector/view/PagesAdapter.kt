/*
 * Backs a view pager with one fragment per order tab. setData builds parallel tab and fragment
 * lists through the fragment factory, and the pager callbacks read both lists by position. Tabs
 * with no creator are skipped, so the two lists always stay the same length and in the same order.
 */
package com.didi.sdk.business.orderselector.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment

class PagesAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFactory = OrderSelectorFragmentFactory()
    private val mTabs = ArrayList<OrderTabType>()
    private val mFragments = ArrayList<Fragment>()

    fun setData(tabs: List<OrderTabType>) {
        // An equal tab list keeps the existing fragments; any other list clears and rebuilds both
        // lists.
        if (mTabs == tabs) return
        mTabs.clear()
        mFragments.clear()

        for ((index, type) in tabs.withIndex()) {
            val frag: InstantOrderWrapperFragment = mFactory.create(type) ?: continue
            mTabs.add(tabs[index])
            mFragments.add(frag)
        }
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): String {
        return mTabs[position].title
    }

    // Always recreate pages so that a new tab list replaces the old fragments
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
