/*
 * Record of one long-link request that TransStat keeps per call and TransFactory.sendRequest fills
 * in. sendRequest sets NotConnected when no connected channel exists, WaitTimeout when no reply
 * came in time, and Success on a reply. Each field is volatile, so a value written by the sending
 * thread is seen by a later reader on another thread.
 */
package com.didiglobal.rabbit.stat;

/**
 * What happened to one request on the long link: its rid, timeout, error and result code.
 */
public class TransCall {

    public enum TransDGCode {
        TransReqDGRCodeSuccess,
        TransReqDGRCodeNotConnected,
        TransReqDGRCodeSendRequestError,
        TransReqDGRCodeWaitTimeout
    }

    private volatile String rid;
    private volatile int timeout;
    private volatile Throwable error;
    private volatile TransDGCode dgCode;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public TransDGCode getDGCode() {
        return dgCode;
    }

    public void setDGCode(TransDGCode dgCode) {
        this.dgCode = dgCode;
    }
}
