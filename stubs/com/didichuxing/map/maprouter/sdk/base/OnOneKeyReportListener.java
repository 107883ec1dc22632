// Stand-in for the map router SDK's one-key traffic report contract (outside code): what the host
// gives the report page about the driver, the device and the order being served.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public interface OnOneKeyReportListener {

    Activity getActivity();

    FixInfo getFixInfo();

    String getCityId();

    String getServingInfo();

    int getServingState();

    String getOrderId();

    String getStartPoiName();

    String getEndPoiName();
}
