/*
 * Starts a password-free signing flow through Hebe and checks the sign result once when the host
 * activity next resumes. sign stores the callback and arms needPoll, and onActivityResume clears
 * that flag before querying, so each sign call leads to at most one result query.
 */
package com.didi.payment.sign.sdk.sign.monthpay

import android.app.Activity
import android.content.Context
import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.sign.BasePayImpl
import com.didi.payment.sign.sdk.sign.ISignChannel
import com.xiaojukeji.finance.hebe.Hebe
import com.xiaojukeji.finance.hebe.IHebeCallBack

class MonthPayImpl(context: Context?) : BasePayImpl(context), ISignChannel {
    /**
     * Set by every sign call and cleared on the first resume that follows, so a repeated resume
     * does not query again.
     */
    private var needPoll = false
    
    init {
        requestCode = 408
    }
    
    override fun sign(param: SignParam, callback: SignCallback) {
        this.callback = callback
        this.needPoll = true
        
        // The context must be an Activity, because a null or non-Activity context makes this cast
        // throw before Hebe is called.
        Hebe.getInstance().signFreePwd(context as Activity, object : IHebeCallBack.FreePwdCallBack {
            override fun onSuccess() {
                // Success is reported straight away here, separately from the result query that
                // the later resume triggers.
                onSignSuccess()
            }
            
            override fun onCancel() {
            
            }
            
            override fun onFailure() {
            
            }
        })
    }
    
    override fun onActivityResume() {
        if (needPoll) {
            needPoll = false
            querySignResult()
        }
    }
    
    override fun onActivityResult(resultCode: Int) {
    
    }
    
    /**
     * This returns true without any check, so this channel is never reported as missing.
     */
    override fun isInstalled(): Boolean {
        return true
    }
}
