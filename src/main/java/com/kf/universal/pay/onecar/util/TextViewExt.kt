package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

/**
 * Leaves the text untouched when the view is null or the string is null or blank; returns true
 * only if the text was set.
 */
fun TextView?.setNotNullOrBlank(str: CharSequence?): Boolean {
    if (this == null)
        return false

    if (str.isNullOrBlank())
        return false

    this.text = str
    return true
}

/**
 * Shows the view with [str], or hides it (GONE) when [str] is null or blank.
 * When [predicate] returns true it has handled the text itself.
 */
fun TextView?.notNullOrBlankToVisible(
    str: CharSequence?,
    predicate: ((tv: TextView, str: CharSequence) -> Boolean)? = null
): Boolean {
    if (this == null)
        return false

    if (str.isNullOrBlank()) {
        visibility = View.GONE
        return false
    }

    // A false result from the predicate falls back to setting the text directly.
    if (predicate == null || predicate(this, str) == false) {
        this.text = str
    }

    visibility = View.VISIBLE
    return true
}


fun TextView?.setTextOrDefault(str: CharSequence?, def: CharSequence) {
    if (this == null)
        return

    // Whitespace-only text counts as missing, so def is shown instead.
    this.text = if (str == null || str.isBlank()) def else str
}

fun TextView?.visibleOrInvisible(str: CharSequence?) {
    if (this == null)
        return

    if (str.isNullOrBlank()) {
        // INVISIBLE keeps the view's layout space, unlike GONE above; the old text stays set.
        this.visibility = View.INVISIBLE
    } else {
        this.text = str
        this.visibility = View.VISIBLE
    }
}
