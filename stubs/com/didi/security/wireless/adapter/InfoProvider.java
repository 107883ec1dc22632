// Stand-in for the security SDK's identity provider interface (outside code): the SDK asks it for
// the driver's phone, uid and ticket and tells it the result of its init.
package com.didi.security.wireless.adapter;

public interface InfoProvider {
    void onInit(int retCode);

    String getPhone();

    String getUid();

    String getTicket();
}
