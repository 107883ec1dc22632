/*
 * Holder contract used by BaseAdapter: onCreateView runs once on rootView, then bindTo runs on
 * every getView that reuses the row.
 */
package com.didi.sdk.tools.widgets.adapterview

import android.view.View

/** A row of a BaseAdapter: finds its views once, then is bound to each item it shows. */
abstract class BaseViewHolder<T>(val rootView: View) {
    abstract fun onCreateView(view: View?)

    abstract fun bindTo(data: T?)
}
