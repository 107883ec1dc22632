// Stand-in for the face SDK's result (see DiFace): session, request id and a result code.
package com.didichuxing.diface.core;

public final class DiFaceResult {

    public enum ResultCode {
        SUCCESS(0, 0, "success"),
        FAILED_NOT_INIT(2, 1, "not initialized"),
        FAILED_NO_CAMERA(2, 2, "no camera"),
        SERVER_ERROR(3, 0, "server error"),
        USER_TOKEN_INVALIDATE(2, 100, "token invalid");

        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int resultCode, int subCode, String resultMessage) {
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }
    }

    public final String sessionId;
    public final String requestId;
    public final ResultCode resultCode;

    public DiFaceResult(String sessionId, String requestId, ResultCode resultCode) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.resultCode = resultCode;
    }
}
