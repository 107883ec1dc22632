/*
 * Puts ViewPager's swipe handling behind a single flag.
 */
package com.didi.sdk.tools.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping between pages can be turned off. */
class XViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * Only touch swiping is blocked; setCurrentItem still changes the page.
     */
    var isScrollEnabled = true

    /**
     * When off, the pager neither takes touches from its children nor handles its own; it returns
     * false, so events go back to its parents.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isScrollEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = isScrollEnabled && super.onTouchEvent(ev)
}
