// Stand-in for the third-party login SDK (outside code, module without files): the base of a one-key
// (carrier number) login: the prefetched line, the prefetch in flight, and the login type the token
// is reported with.
package com.didi.thirdpartylogin.base.onekey;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

public abstract class BaseOneKeyHelper extends AbsThirdPartyLoginBase {
    public String loginType;
    public boolean prefetchOnInit;
    public OneKeyPhoneModel phoneModel;
    public boolean isGettingPhone;

    public BaseOneKeyHelper(String loginType) {
        this.loginType = loginType;
    }

    public abstract void prefetchPhone(PhoneInfoCallback callback);

    public abstract void getPhoneInfo(PhoneInfoCallback callback);

    public abstract boolean hasPhoneInfo();

    public abstract void setPhoneListener(PhoneInfoCallback listener);

    public abstract void removePhoneListener();

    @Override
    public boolean isOneKey() {
        return true;
    }
}
