/*
 * A card that shows optional goods info and reports each click as a goods ID plus the new
 * selection state.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.kf.universal.pay.sdk.method.model.GoodsInfo

interface ICardView {
    fun addListener(listener: CardListener)
    fun update(info: GoodsInfo?)
    interface CardListener {
        fun onClick(goodsId: String?, selected: Int)
    }
}
