/*
 * Builds a SugDriverInfo for the map search component. It copies driver identity and credentials
 * from DriverInfoService, the city from LocationService, and platform and app settings from
 * AppInfoService, then adds fixed product values. The single instance lives in a private nested
 * object and is exposed as instance, while buildMapRouterDriverInfo needs no instance.
 */
package com.didi.sdk.foundation.map

import com.didi.map.sug.business.data.SugDriverInfo
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LocationService

class SugPoiDriverInfo private constructor() {

    private object  Inner {
        private val sInstance = SugPoiDriverInfo()
        fun  getSInstance(): SugPoiDriverInfo{
            return sInstance
        }
    }

    companion object {
        val instance = Inner.getSInstance()
        /**
         * These two constants go into the accKey and productId of every info built here.
         */
        private const val MAP_ACCESS_KEY = "YOUR_MAP_ACCESS_KEY"
        private const val MAP_PRODUCT_ID = 598

        @JvmStatic
        fun buildMapRouterDriverInfo(orderID: String?): SugDriverInfo {
            val driverInfo = SugDriverInfo()

            driverInfo.driverId = DriverInfoService.getInstance().driverId
            driverInfo.driverPhoneNum = DriverInfoService.getInstance().phone
            driverInfo.ticket = DriverInfoService.getInstance().ticket

            driverInfo.cityName = LocationService.getInstance().cityName

            // parseInt throws NumberFormatException when platformType is not a decimal integer
            // string; for example, "3" becomes 3.
            driverInfo.bizType = Integer.parseInt(AppInfoService.getInstance().platformType)

            // This distance is the same on every build and does not depend on the order.
            driverInfo.roadDestDist = 3000

            // A null orderID is stored unchanged.
            driverInfo.orderID = orderID

            driverInfo.productId = MAP_PRODUCT_ID
            driverInfo.accKey = MAP_ACCESS_KEY
            driverInfo.accessKeyId = AppInfoService.getInstance().accessKeyId
            driverInfo.companyId = AppInfoService.getInstance().companyId
            driverInfo.token = DriverInfoService.getInstance().token
            driverInfo.appMarketChannel = AppInfoService.getInstance().appMarketChannel
            driverInfo.caseId = "1"
            driverInfo.textCursorColor = AppInfoService.getInstance().textCursorColor

            return driverInfo
        }

    }

}
