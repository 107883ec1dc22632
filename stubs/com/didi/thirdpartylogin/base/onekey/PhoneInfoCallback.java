// Stand-in for the third-party login SDK (outside code, module without files): the answer to a
// prefetch of the line's masked number.
package com.didi.thirdpartylogin.base.onekey;

public interface PhoneInfoCallback {
    void onSuccess(OneKeyPhoneModel model);

    void onFailure(String reason);

    void onComplete();
}
