// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): one traced step
// of a number-auth request (action, times, result).
package com.mobile.auth.gatewayauth.model;

public class AuthTrace {
    public String action;
    public String startTime;
    public String endTime;
    public String wholeMS;
    public boolean success;
    public String failRet;
    public String requestId;

    public void setAction(String action) { this.action = action; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setWholeMS(String wholeMS) { this.wholeMS = wholeMS; }
    public void setSuccess(boolean success) { this.success = success; }
    public void setFailRet(String failRet) { this.failRet = failRet; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
}
