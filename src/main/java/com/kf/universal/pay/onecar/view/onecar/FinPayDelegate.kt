/*
 * Contract for registering prepay listeners and scene types and reading the selected detail;
 * listeners receive success, failure or loading callbacks.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.fin.pay.pay.model.FinPayPrepayInfo

interface FinPayDelegate {

    fun addFinPayListener(listener: FinPayListener)

    fun addSceneType(type: Int)

    fun getSelectedDetail(): String

    interface FinPayListener {

        fun onSuccess(finPayPrepayInfo: FinPayPrepayInfo?)

        fun onFail()

        fun onLoading()

    }
}
