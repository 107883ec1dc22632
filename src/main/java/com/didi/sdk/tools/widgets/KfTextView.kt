/*
 * Rewrites every URLSpan in the text it is given into a private LinkSpan, so a tap on a link can
 * be routed to a listener set on this view. setText applies the rewrite to each new text.
 * setOnLinkClickListener installs LinkMovementMethod so taps reach the spans. LinkSpan.onClick
 * looks the listener up through the clicked widget and falls back to URLSpan's default click when
 * there is none.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/**
 * The app's text view. Links in its text (an HTML &lt;a href&gt;) go to the
 * [OnLinkClickListener] when one is set, else open as usual.
 */
open class KfTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextView(context, attrs, defStyle) {

    interface OnLinkClickListener {
        fun onLinkClick(linkText: String?, linkUrl: String?)
    }

    private var onLinkClickListener: OnLinkClickListener? = null

    /**
     * Makes links in the text tappable and sends each tap to [listener].
     */
    fun setOnLinkClickListener(listener: OnLinkClickListener?) {
        onLinkClickListener = listener
        // The movement method is switched only when a listener is set and none is installed yet;
        // clearing the listener leaves LinkMovementMethod in place, and LinkSpan then falls back
        // to the default click.
        if (listener != null && movementMethod !is LinkMovementMethod) {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Runs from TextView's constructor too, before this class's fields are set: it reads none.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(wrapLinks(text), type)
    }

    /**
     * Returns the input object itself when there is nothing to wrap: text that is not Spanned,
     * text with no links, or links that are all LinkSpans already, as with text read back from
     * getText and set again.
     */
    private fun wrapLinks(text: CharSequence?): CharSequence? {
        if (text !is Spanned) return text
        val urls = text.getSpans(0, text.length, URLSpan::class.java)
        if (urls.isEmpty() || urls.all { it is LinkSpan }) return text
        // The copy keeps the caller's Spanned unmodified.
        val s = SpannableString(text)
        for (span in urls) {
            if (span is LinkSpan) continue
            // Start, end and flags are read before removal, because getSpanStart returns -1 once
            // the span is gone.
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            val flags = s.getSpanFlags(span)
            s.removeSpan(span)
            s.setSpan(LinkSpan(span.url), start, end, flags)
        }
        return s
    }

    /**
     * Private, so only text that has passed through wrapLinks carries it; it keeps the original
     * span's url.
     */
    private class LinkSpan(url: String?) : URLSpan(url) {
        override fun onClick(widget: View) {
            // The listener is looked up at click time, so a listener set after setText still
            // receives the tap.
            val listener = (widget as? KfTextView)?.onLinkClickListener
            if (listener == null) {
                super.onClick(widget)
                return
            }
            // The link text comes from the span's own range in the widget's current text; when
            // that text is not Spanned, linkText is null.
            val text = (widget as TextView).text as? Spanned
            val linkText = text?.run { subSequence(getSpanStart(this@LinkSpan), getSpanEnd(this@LinkSpan)).toString() }
            listener.onLinkClick(linkText, url)
        }
    }
}
