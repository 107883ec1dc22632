/*
 * Events the panel pushes through the manager's subject. The manager acts on ChannelEvent,
 * CardEvent and RefreshEvent, and every other event falls through its else branch.
 */
package com.kf.universal.pay.onecar.manager.impl

import com.kf.universal.pay.onecar.manager.IManagerIntent

/**
 * What the pay panel tells its manager and host: its state (0 loading, 1 failed, 2 paid), whether
 * the paid-arrival style shows, and the user's choices.
 */
sealed class ViewEvent : IManagerIntent {
    class StateEvent(val state: Int) : ViewEvent()

    class ConfirmArrivalEvent(val show: Boolean) : ViewEvent()

    /** A channel was checked. */
    class ChannelEvent(val channelId: Int) : ViewEvent()

    /** A good was taken (selected 1) or dropped (0). */
    class CardEvent(val goodsId: String?, val selected: Int) : ViewEvent()

    /** The bill is to be fetched again (after a sign or a retry). */
    object RefreshEvent : ViewEvent()
}
