// Stand-in for China Unicom's number-auth SDK (outside code; obfuscated name kept): the listener of
// its requests, given the JSON answer.
package com.unicom.xiaowo.login;

public interface O000000o {
    void O000000o(String json);
}
