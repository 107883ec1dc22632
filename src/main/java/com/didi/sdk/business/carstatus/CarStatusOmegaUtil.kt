/*
 * Exposes one static tracking hook whose body does nothing when called.
 */
package com.didi.sdk.business.carstatus

class CarStatusOmegaUtil {
    companion object{
        @JvmStatic
        fun kf_home_orderInErrCard_sw(){
            // No-op.
        }
    }

}
