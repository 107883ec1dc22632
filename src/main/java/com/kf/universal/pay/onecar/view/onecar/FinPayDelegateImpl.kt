/*
 * Stores fin-pay listeners and scene types as they are added; the selected detail is always an
 * empty string.
 */
package com.kf.universal.pay.onecar.view.onecar

/**
 * The fin-pay (installment) part of the channel list: the scenes it is shown in and its
 * listeners; no installment plan is offered, so the selected detail stays empty.
 */
internal class FinPayDelegateImpl : FinPayDelegate {
    private val listeners = ArrayList<FinPayDelegate.FinPayListener>()
    /**
     * Keeps scenes in the order they were first added and drops repeats.
     */
    private val sceneTypes = LinkedHashSet<Int>()

    override fun addFinPayListener(listener: FinPayDelegate.FinPayListener) {
        listeners.add(listener)
    }

    override fun addSceneType(type: Int) {
        sceneTypes.add(type)
    }

    override fun getSelectedDetail(): String = ""
}
