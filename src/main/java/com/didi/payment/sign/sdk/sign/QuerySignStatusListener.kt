/*
 * Adapts a sign-status query result into the fragment's doSignResult, swapping in the data and
 * message given at construction when the query fails without data.
 */
package com.didi.payment.sign.sdk.sign

import android.text.TextUtils
import com.didi.payment.sign.sdk.open.callback.QuerySignStatusCallback
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam

internal class QuerySignStatusListener(private val fragment: SignWithUIFragment, private val param: QuerySignStatusParam, private val data: String?, private val message: String?) : QuerySignStatusCallback {

    override fun onResult(errCode: Int, errMsg: String?, data: String?) {
        var mErrMsg = errMsg
        var mData = data
        // On a failed query without data, fall back to the data and message given up front
        if (errCode != 0 && TextUtils.isEmpty(data) && !TextUtils.isEmpty(this.data)) {
            mData = this.data
            // The stored message replaces errMsg only when the query returned no message; a
            // non-empty errMsg is kept.
            if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(this.message)) {
                mErrMsg = this.message!!
            }
        }
        fragment.doSignResult(errCode, mErrMsg, mData)
    }
}
