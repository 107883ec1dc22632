/*
 * Fragment showing the marketing text as a single TextView, hidden until an answer arrives. Once
 * its view exists, it reads the request parameters from its arguments and asks the view model for
 * the text, passing a handler built on itself. handleResponse fills in and reveals the text only
 * when the answer has data.
 */
package com.didi.payment.sign.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.didi.payment.sign.server.bean.SignMarketingResponse

/**
 * The marketing text around signing: asks the shared view model for it when created and shows
 * the answer's title and content.
 */
class SignMarketingInfoFragment : Fragment() {
    /**
     * The view model is created on first access, which is in onViewCreated.
     */
    private val viewModel by lazy(SignMarketingInfoFragmentViewModelInit(this))
    private var textView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(inflater.context)
        // Starts hidden, so a failed request or an answer without data shows nothing.
        view.visibility = View.GONE
        textView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        val params = arguments?.getSerializable(EXTRA_PARAMS) as? HashMap<String, Any?> ?: HashMap()
        viewModel.requestSignMarketingInfo(params, SignMarketingInfoFragmentResponseHandler(this))
    }

    fun handleResponse(response: SignMarketingResponse) {
        val data = response.data ?: return
        // Joins only the non-null parts. For example, title "A" with content "B" shows two lines,
        // and title "A" with null content shows just "A".
        textView?.text = listOfNotNull(data.title, data.content).joinToString("\n")
        textView?.visibility = View.VISIBLE
    }

    companion object {
        const val EXTRA_PARAMS = "params"
    }
}
