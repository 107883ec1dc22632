/*
 * Empty SimpleComponent that serves as the refresh layout's RefreshFooter, so load-more pulls have
 * a footer; setNoMoreData reports the state as handled while changing nothing on screen.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The refresh layout's load-more footer: a plain strip (the kernel library brings none, and
 * without a footer a pull up never reaches onLoadMore). "No more" is the list's own footer row,
 * so this footer takes the no-more state without showing anything.
 */
class LoadMoreFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshFooter {

    override fun setNoMoreData(noMoreData: Boolean): Boolean = true
}
