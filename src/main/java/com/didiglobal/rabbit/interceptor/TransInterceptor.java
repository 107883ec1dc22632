/*
 * Sends each request through TransFactory with a fixed 10-second timeout instead of proceeding
 * down the chain. Failures never surface as exceptions: a thrown error is recorded on the call
 * with a send-request error code, a wait timeout becomes a synthetic response with code 666666,
 * and a missing response becomes one with code 888888. Synthetic responses carry an empty
 * JSON-typed body whose source() throws, so callers must check the code before reading the body.
 */
package com.didiglobal.rabbit.interceptor;

import com.didiglobal.rabbit.stat.TransCall;
import com.didiglobal.rabbit.stat.TransStat;
import com.didiglobal.rabbit.trans.TransFactory;
import com.didiglobal.rabbit.util.RabbitLog;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class TransInterceptor implements Interceptor {
    private static final String LOG_PREFIX = "[Http2Socket-rabbit]";
    private static final String TAG = "TransInterceptor";
    public static final int TIMEOUT_CODE = 666666;
    public static final int NULL_RESPONSE_CODE = 888888;
    public static final int TIMEOUT_MILLIS = 10000;

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        TransStat transStat = TransStat.from(chain);
        return sendRequest(request, transStat, TIMEOUT_MILLIS);
    }

    private Response sendRequest(Request request, TransStat transStat, int timeout) {
        // The timeout is recorded on the call before sending so it is present even if sending
        // throws.
        transStat.getCall().setTimeout(timeout);
        Response response = null;
        TransFactory.TransResult result = null;
        try {
            result = TransFactory.getInstance().sendRequest(request, transStat, timeout);
        } catch (Throwable e) {
            e.printStackTrace();
            RabbitLog.info(TAG, LOG_PREFIX + " " + "Trans sendRequest 失败了:" + e.getMessage());
            transStat.getCall().setError(e);
            transStat.getCall().setDGCode(TransCall.TransDGCode.TransReqDGRCodeSendRequestError);
        }
        if (result != null) {
            // A wait-timeout code wins over any response the result carries, so a late response is
            // discarded in favour of code 666666.
            if (result.call.getDGCode() == TransCall.TransDGCode.TransReqDGRCodeWaitTimeout) {
                response = errorResponse(request, TIMEOUT_CODE, "Trans超时了。。。");
            } else {
                response = result.response;
            }
        }
        // Reached both when sending threw and when the result held no response.
        if (response == null) {
            RabbitLog.info(TAG, LOG_PREFIX + " " + "response is null !!!!!");
            response = errorResponse(request, NULL_RESPONSE_CODE, "TransSender.sendRequest()为null，请确认是否按照标准接入文档接入网络库！！");
        }
        // Despite the name this is only a log label of host plus encoded path, e.g. host "a.b" and
        // path "/x" give "a.b/x".
        String rid = request.url().host() + request.url().encodedPath();
        RabbitLog.info(TAG, LOG_PREFIX + rid + " " + "response is " + response);
        return response;
    }

    static Response errorResponse(Request request, int code, String msg) {
        return new Response.Builder()
                .request(request).code(code)
                .body(new EmptyResponseBody(MediaType.parse("application/json"), 0))
                .protocol(Protocol.HTTP_1_1).message(msg)
                .build();
    }

    static final class EmptyResponseBody extends ResponseBody {
        private final MediaType mediaType;
        private final long contentLength;

        EmptyResponseBody(MediaType mediaType, long contentLength) {
            this.mediaType = mediaType;
            this.contentLength = contentLength;
        }

        @Override public MediaType contentType() {
            return mediaType;
        }

        @Override public long contentLength() {
            return contentLength;
        }

        /**
         * Any attempt to read the body fails, since there is no content behind it.
         */
        @Override public BufferedSource source() {
            throw new IllegalStateException("NoContentResponseBody!!!");
        }

        @Override public void close() {
            // Nothing is held open, so closing never touches source().
        }
    }
}
