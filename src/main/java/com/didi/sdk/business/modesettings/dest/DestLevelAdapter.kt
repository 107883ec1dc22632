/*
 * Shows a list of RealItems.IsDirect entries as rows with a title and a description. The entry
 * whose selected flag is 1 gets a rounded gradient background and white text. Every other entry
 * gets a fixed drawable with dark text. Each bind attaches a DestLevelClickListener that rewrites
 * the selected flags in the shared list and then calls notifyDataSetChanged. Selection therefore
 * lives only in the list items, and every row is restyled from them on the next bind.
 */
package com.didi.sdk.business.modesettings.dest

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.model.RealItems

/**
 * The list is internal so that DestLevelClickListener can reset the selected flag of every item in
 * place.
 */
class DestLevelAdapter(
    private val context: Context,
    internal val list: ArrayList<RealItems.IsDirect>
) : RecyclerView.Adapter<DestLevelAdapter.DestLevelHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestLevelHolder {
        return createHolder(parent, viewType)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: DestLevelHolder, position: Int) {
        bindHolder(holder, position)
    }

    private fun createHolder(parent: ViewGroup, viewType: Int): DestLevelHolder {
        return DestLevelHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.dest_level_item_layout, parent, false)
        )
    }

    private fun bindHolder(holder: DestLevelHolder, position: Int) {
        val direct = list[position]
        holder.levelTitleTV.text = direct.title
        holder.levelDescTV.text = direct.desc
        // Only a value of exactly 1 counts as selected, so any other value takes the unselected
        // branch.
        if (direct.selected == 1) {
            // The two gradient color strings come from AppInfoService, and all four corners get
            // the same 10 dp radius.
            holder.itemView.background =
                constructGradientDrawable(
                    GradientDrawable(), listOf(
                        AppInfoService.getInstance().getGradientStartColor(),
                        AppInfoService.getInstance().getGradientEndColor()
                    ),
                    topRightRadius = dp2pxFloat(DP_RADIUS),
                    topLeftRadius = dp2pxFloat(DP_RADIUS),
                    bottomRightRadius = dp2pxFloat(DP_RADIUS),
                    bottomLeftRadius = dp2pxFloat(DP_RADIUS)
                )
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.itemView.setBackgroundResource(R.drawable.on_way_level_low_bg)
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.color_969699))
        }
        // A new listener is set on every bind, so it captures the item now at this position rather
        // than one left over from a recycled row.
        holder.itemView.setOnClickListener(DestLevelClickListener(this, direct))
    }

    private fun constructGradientDrawable(
        drawable: GradientDrawable,
        colorStrList: List<String?>?,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.RIGHT_LEFT,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f
    ): GradientDrawable {
        // A gradient needs at least two colors, so fewer than two strings give a solid color
        // instead, and a null or empty list gives color 0, which is transparent.
        if (colorStrList == null || colorStrList.size < 2) {
            drawable.setColor(parseAsColor(colorStrList?.getOrNull(0)))
        } else {
            // Each string is parsed on its own, so a bad entry becomes 0 inside the gradient
            // rather than failing the whole drawable.
            drawable.colors = colorStrList.map { parseAsColor(it) }.toIntArray()
        }
        drawable.orientation = gradientOrientation
        // cornerRadii takes x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // and equal pairs give circular corners.
        drawable.cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        return drawable
    }

    /**
     * A null string, or one that Color.parseColor rejects by throwing, yields the default value.
     */
    private fun parseAsColor(colorStr: String?, default: Int = 0x0): Int {
        return colorStr
            ?.let { runCatching { Color.parseColor(it) }.getOrDefault(default) }
            ?: run { default }
    }

    /**
     * This uses the system display metrics rather than the context's, so at a density of 3.0 the
     * 10 dp radius becomes 30 px.
     */
    private fun dp2pxFloat(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().getDisplayMetrics()
        )
    }

    /**
     * The two TextViews are looked up once per inflated row and reused on every later bind.
     */
    class DestLevelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelTitleTV: TextView = itemView.findViewById(R.id.dest_level_title)
        val levelDescTV: TextView = itemView.findViewById(R.id.dest_level_desc)
    }

    companion object {
        private const val DP_RADIUS: Float = 10f
    }

}
