// Stand-in for China Telecom's number-auth SDK (outside code; its gateway is a host): the listener of
// requestPreMobile, given the JSON answer (result 0 with data.accessCode and data.number).
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
    void onResult(String result);
}
