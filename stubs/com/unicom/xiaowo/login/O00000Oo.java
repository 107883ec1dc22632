// Stand-in for China Unicom's number-auth SDK (outside code; obfuscated name kept): its log sink.
package com.unicom.xiaowo.login;

public interface O00000Oo {
    void O000000o(String tag, String message);

    void O000000o(String tag, String message, Throwable t);
}
