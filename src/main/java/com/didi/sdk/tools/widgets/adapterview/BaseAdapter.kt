/*
 * Keeps its own copy of the items and builds each row through createViewHolder the first time. The
 * holder is stored in the row view's tag, so a recycled row is rebound instead of rebuilt.
 */
package com.didi.sdk.tools.widgets.adapterview

import android.view.View
import android.view.ViewGroup

/** An AdapterView adapter over a list, its rows made by BaseViewHolders and reused. */
abstract class BaseAdapter<T> : android.widget.BaseAdapter() {

    private val items = ArrayList<T>()

    abstract fun createViewHolder(position: Int, parent: ViewGroup?): BaseViewHolder<T>

    /**
     * Copies the given list, so later changes to data show only after setData is called again;
     * null clears the adapter.
     */
    fun setData(data: List<T>?) {
        items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    /**
     * Ids are positions, so an item's id changes when setData reorders the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view whose tag is not a holder also gets a new holder; the cast is unchecked
        // because generic types are erased at run time.
        val holder = convertView?.tag as? BaseViewHolder<T> ?: createViewHolder(position, parent).also {
            it.onCreateView(it.rootView)
            it.rootView.tag = it
        }
        holder.bindTo(getItem(position))
        return holder.rootView
    }
}
