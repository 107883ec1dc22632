/*
 * Card view bound to a GoodsInfo through update, which shows the check state, name, price,
 * bracketed struck-through original price and optional label. Tapping the card sends the toggled
 * selection to the CardListener from addListener and tracks a click. The info icon opens the goods
 * page, and each bind tracks a display event.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.util.DimensionUtil
import com.didichuxing.security.safecollector.AppInfoCollector
import com.kf.universal.base.tracking.EventTracker
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.GoodsInfo

class UniversalPaySaveCardView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICardView {

    /**
     * Views are looked up once in initView. They stay nullable because findViewById returns null
     * when an id is missing from the layout.
     */
    private var mIVSelected: ImageView? = null
    private var mTVDesc: TextView? = null

    private var mTVName: TextView? = null
    private var mTVPrice: TextView? = null
    private var mTVOriginPrice: TextView? = null
    /**
     * The listener is set by addListener and read only at tap time, so a listener added after
     * update still receives clicks.
     */
    private var mCardListener: ICardView.CardListener? = null
    private var mIVDescInfo: ImageView? = null
    private var mTVLabel: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.universal_pay_save_card_view, this)
        mIVSelected = findViewById(R.id.universal_save_card_selected_corner)
        mTVDesc = findViewById(R.id.save_card_desc)
        mTVName = findViewById(R.id.save_card_name)
        mTVPrice = findViewById(R.id.save_card_price)
        mTVOriginPrice = findViewById(R.id.save_card_origin_price)
        mIVDescInfo = findViewById(R.id.save_card_desc_info)
        mTVLabel = findViewById(R.id.save_card_label)
    }

    /**
     * Null info hides the whole view. Otherwise the view is shown and every field and listener is
     * rebound, replacing the earlier click handlers.
     */
    override fun update(info: GoodsInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        setOnClickListener {
            // The check icon does not change here; it changes only when update is called again
            // with new data.
            val selected = if (info.selected == 1) 0 else 1
            mCardListener?.onClick(info.goodsId, selected)
            val hashMap = hashMapOf<String, Any>()
            hashMap["type"] = selected
            hashMap["title"] = info.title
            hashMap["sku_id"] = info.goodsId
            EventTracker.trackEvent("kf_pay_economic_card_button_ck", hashMap)
        }
        if (info.selected == 1) {
            mIVSelected?.setImageResource(R.mipmap.universal_icon_checked)
        } else {
            mIVSelected?.setImageResource(R.mipmap.universal_icon_unchecked_dark)
        }
        // The label shows only for a non-empty priceTitle, but its text is still assigned while it
        // is hidden.
        mTVLabel?.visibility = if (!TextUtils.isEmpty(info.priceTitle)) View.VISIBLE else View.GONE
        mTVLabel?.text = info.priceTitle
        mTVDesc?.text = info.goodsDesc
        // The name and price are styled through HighlightUtil, with sizes 24 and 22 and their
        // color resources.
        mTVName?.text = HighlightUtil.highlightWithTextSize(
            info.goodsName, 24, ContextCompat.getColor(
                context, com.kf.universal.pay.onecar.R.color.color_FE01A2
            )
        )
        mTVPrice?.text = HighlightUtil.highlightWithTextSize(
            info.price, 22, ContextCompat.getColor(context, com.kf.universal.pay.onecar.R.color.color_000000)
        )
        // Without a price label, the price moves down to fill its place
        // The cast throws if the layout does not place the price inside a ConstraintLayout.
        val params = mTVPrice?.layoutParams as ConstraintLayout.LayoutParams
        // For example, an empty priceTitle gives a 21dp top margin converted to pixels; otherwise
        // the margin is 0.
        params.topMargin = if (TextUtils.isEmpty(info.priceTitle)) DimensionUtil.dipToPx(context, 21.0f).toInt() else 0
        // Assigning layoutParams back makes the view apply the changed margin.
        mTVPrice?.layoutParams = params
        // The original price is wrapped in square brackets, and the whole text is struck through.
        mTVOriginPrice?.text = HighlightUtil.strikethrough(
            TextUtils.concat(
                "[",
                HighlightUtil.highlight(
                    info.originPrice,
                    ContextCompat.getColor(context, R.color.color_000000)
                ), "]"
            )
        )

        // The info icon opens goodsUrl in a web activity limited to this app's package, in the
        // same way as MemberCardDetailListener.
        mIVDescInfo?.setOnClickListener {
            val intent = WebActivityIntent()
            intent.setWebUrl(info.goodsUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.setPackage(AppInfoCollector.getPackageName(context))
            context.startActivity(intent)
        }

        // This event is tracked on every update call, so rebinding the same goods tracks it again.
        val hashMap = hashMapOf<String, Any>()
        hashMap["title"] = info.title
        hashMap["sku_id"] = info.goodsId
        EventTracker.trackEvent("kf_pay_economic_card_sw", hashMap)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    override fun addListener(listener: ICardView.CardListener) {
        this.mCardListener = listener
    }
}
