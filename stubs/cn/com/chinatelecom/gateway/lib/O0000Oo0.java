// Stand-in for China Telecom's number-auth SDK (outside code; obfuscated name kept): its log sink.
package cn.com.chinatelecom.gateway.lib;

public interface O0000Oo0 {
    void O000000o(String tag, String message);

    void O000000o(String tag, String message, Throwable t);
}
