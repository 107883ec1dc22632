/*
 * Reconfigures the map settings with the driver's phone, id and ticket whenever the login state
 * changes to true; a change to false does nothing. MapHelper creates one instance in its static
 * block and registers it in init.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverInfoServiceProvider;

final class LoginStateListener
    implements DriverInfoServiceProvider.LoginStateChangedListener
{

    @Override
    public void onLoginStateChanged(boolean flag)
    {
        if(flag)
        {
            DriverInfoService driverinfoservice = DriverInfoService.getInstance();
            String s = driverinfoservice.getPhone();
            String s1 = driverinfoservice.getDriverId();
            String s2 = driverinfoservice.getTicket();
            // The arguments go in as (phone, id, ticket); initMapSettings passes the token in that
            // third position.
            MapHelper.configureMapSettings(s, s1, s2);
        }
    }
}
