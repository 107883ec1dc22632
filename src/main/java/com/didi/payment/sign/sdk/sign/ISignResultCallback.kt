/*
 * Callback invoked when a sign operation succeeds; it carries no result data.
 */
package com.didi.payment.sign.sdk.sign

interface ISignResultCallback {
    fun onSignSuccess()
}
