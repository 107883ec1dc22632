package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.didi.sdk.tools.widgets.KfTextView

/** The tip a finished refresh shows over the list ("N new orders"). */
class RefreshResultTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KfTextView(context, attrs)
