/*
 * Builds the header row in code: it sets its own RecyclerView layout params, inflates its layout
 * into itself and keeps the three text views. bind fills all three from a HeaderInfo. bindPartial
 * reads the keys that HomeListAdapter.DiffCallback puts in a header payload and updates only the
 * ones present.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R
import com.peltelin.driver.home.model.HomePageInfo

/**
 * The home list's header: the day's title, its figures and the driver's status line.
 */
class HomeHeaderContainerView(context: Context) : FrameLayout(context) {
    private val titleView: TextView
    private val descView: TextView
    private val statusView: TextView

    init {
        // Set here because the view is created in code without a parent: full width, with height
        // taken from the content.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.layout_home_header, this, true)
        titleView = findViewById(com.hongyang.driver.R.id.titleView)
        descView = findViewById(com.hongyang.driver.R.id.descView)
        statusView = findViewById(com.hongyang.driver.R.id.statusView)
    }

    fun bind(header: HomePageInfo.HeaderInfo) {
        setText(titleView, header.title)
        setText(descView, header.desc)
        setText(statusView, header.status)
    }

    /** Parts of the header that changed: "t" title, "d" figures, "s" status. */
    fun bindPartial(payloads: MutableMap<String, Any?>) {
        // containsKey rather than a null check: a key that is present with a null value still
        // clears and hides its view.
        if (payloads.containsKey("t")) setText(titleView, payloads["t"] as String?)
        if (payloads.containsKey("d")) setText(descView, payloads["d"] as String?)
        if (payloads.containsKey("s")) setText(statusView, payloads["s"] as String?)
    }

    private fun setText(view: TextView, text: String?) {
        view.text = text ?: ""
        // Null or empty text hides the view with GONE, so the header shrinks instead of leaving a
        // blank line.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
