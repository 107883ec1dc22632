// Stand-in for the map sug SDK's driver info (outside code): who searches, for the map API.
package com.didi.map.sug.business.data;

import java.io.Serializable;

public final class SugDriverInfo implements Serializable {

    public String driverId;
    public String driverPhoneNum;
    public String ticket;
    public String cityName;
    public int bizType;
    /** Metres within which a destination counts as reached by road. */
    public int roadDestDist;
    public String orderID;
    public int productId;
    public String accKey;
    public String accessKeyId;
    public String companyId;
    public String token;
    public String appMarketChannel;
    public String caseId;
    public String textCursorColor;
}
