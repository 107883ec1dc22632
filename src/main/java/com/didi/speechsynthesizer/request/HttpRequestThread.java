/*
 * Sends one encrypted synthesis request and turns the server's reply into an AudioChunk, then
 * reports the outcome to a Handler. The caller sets the handler, request id and entity before the
 * thread body runs. run() then calls executeRequest, which posts the request, checks the status,
 * entity and content type, and parses either a plain JSON body or a multipart body that holds a
 * JSON part and an audio part. The result comes back as a code: 0 posts message 2 with the chunk,
 * -1 (a cancelled request) posts nothing, and any other code posts message 3 with the code and the
 * request id.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求处理类
 */
public class HttpRequestThread extends Thread {

    /**
     * Built by setRequestEntity and posted as is by executeRequest, so it must be set before the
     * thread body runs.
     */
    private HttpPost post;
    /**
     * Set by cancel() and cleared at the start of each executeRequest. It only changes how a
     * connect, socket or I/O exception is reported.
     */
    private boolean cancelled = false;

    private ResponseCallback listener;
    private Context context;
    /**
     * The last parsed reply, which run() sends with message 2.
     */
    private AudioChunk response;
    private Handler handler;
    /**
     * Raw JSON text from the most recent parseJson call, kept for log lines. It stays "no
     * response" until a body has been parsed.
     */
    private String responseText = "no response";
    private Bundle extras;
    /**
     * Sent back as the obj of message 3 so the handler can drop this index from its pending set.
     */
    private Integer requestId;

    public HttpRequestThread(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;

    }

    /**
     * Returns the boundary parameter of a Content-Type header, or a fixed default when no element
     * carries one. If several elements carry a boundary, the last one wins, because the loop keeps
     * overwriting.
     */
    public String getBoundary(Header contenttype) {
        String boundary = "--BD**TTS++LIB";
        HeaderElement[] valueSet = contenttype.getElements();

        if (valueSet != null) {

            for (HeaderElement value : valueSet) {
                NameValuePair param = value.getParameterByName("boundary");
                if (param != null) {

                    boundary = param.getValue();
                }
            }
        }

        SpeechLogger.logD("   boundary = " + boundary);
        return boundary;
    }

    public interface ResponseCallback {
        public void onResult(int errid);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRequestId(Integer id) {
        this.requestId = id;
    }

    /**
     * Reads the endpoint from extras, falling back to a built-in default, and wraps the entity in
     * a new HttpPost that replaces any earlier one.
     */
    public void setRequestEntity(HttpEntity entity) {

        String urlString = extras.getString(SynthesizerConfig.EXTRA_ENDPOINT, "https://tts-gateway.example/tts");
        post = new HttpPost(urlString);
        SpeechLogger.logD(urlString);
        post.setEntity(entity);
    }

    @Override
    public void run() {

        super.run();
        int err = executeRequest();

        // -1 means the request was cancelled: return without messaging the handler or notifying
        // the listener.
        if (err == -1) {
            return;
        }
        if (err == 0) {
            SpeechLogger.logD("request success!");
            sendMessage(2, response);
        } else {
            SpeechLogger.logE("request failed!");
            // arg1 carries the error code and obj the request id, which RequestHandler case 3
            // reads.
            sendMessage(3, err, requestId);
        }

        // The listener, if any, gets the same code after the handler message has been queued, for
        // both success and failure.
        if (this.listener != null) {
            this.listener.onResult(err);
        }

    }

    private void sendMessage(int what, Object obj) {
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(what, obj));
        }
    }

    private void sendMessage(int what, int code, Object obj) {

        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(what, code, 0, obj));
        }
    }

    /**
     * Returns 0 on success, -1 when a cancelled request ends in an I/O exception, the HTTP status
     * for a non-200 reply, or one of the fixed codes below. Each attempt uses its own client,
     * which the finally block releases whatever the outcome.
     */
    private int executeRequest() {
        this.cancelled = false;

        ConnectionHelper requestCallback = new ConnectionHelper();
        TimeoutHttpClient httpClient = new TimeoutHttpClient(context, requestCallback);

        int timeout = SpeechConstants.DEFAULT_CONNECTION_TIMEOUT;
        int errid;

        timeout = SpeechConstants.DEFAULT_SO_TIMEOUT;
        try {
            HttpResponse response = httpClient.execute(this.post);

            StatusLine status = response.getStatusLine();
            if (status == null) {
                errid = 3997;
                SpeechLogger.logE("getStatusLine null");
                return errid;
            }
            int statusCode = status.getStatusCode();
            // A non-200 status becomes the error code itself, so a 503 reply returns 503.
            if (statusCode != 200) {
                errid = statusCode;
                return errid;
            }

            HttpEntity entity = response.getEntity();
            if (entity == null) {
                errid = 3998;
                SpeechLogger.logE("getEntity null");
                return errid;
            }

            Header contentType = entity.getContentType();
            if (contentType == null) {
                errid = 3999;
                SpeechLogger.logE("getContentType null");
                return errid;

            }
            // Only an exact "application/json" value takes the JSON path. A value such as
            // "application/json; charset=utf-8" does not match and goes to the multipart parser.
            if (contentType.getValue().equals("application/json")) {
                this.response = parseJson(EntityUtils.toString(entity, "utf-8"));
                SpeechLogger.logD("get response with errorcode: " + this.responseText);
            } else {
                byte[] responseData = EntityUtils.toByteArray(entity);
                String boundary = getBoundary(contentType);
                this.response = parseMultipart(responseData, boundary);
                SpeechLogger.logD("get response with audio: " + this.responseText);
            }

            // parseMultipart returns null when the first or second separator is missing.
            if (this.response == null) {
                SpeechLogger.logE("get bad response: " + this.responseText);
                return 3500;

            }
            // A success code with no audio counts as a bad response (3500), for example a
            // multipart body with only two separators. Server errors (errNo not 0) pass through
            // here and are reported later by RequestHandler.
            if ((this.response.errNo == 0) && (this.response.data == null)) {
                SpeechLogger.logE("get bad response, please check server response");
                return 3500;
            }

            return 0;
        } catch (ConnectTimeoutException e) {
            if (this.cancelled) {
                errid = -1;
                return errid;
            }
            errid = 3002;
            SpeechLogger.logE("ConnectTimeoutException");
        } catch (SocketTimeoutException e) {
            if (this.cancelled) {
                errid = -1;
                return errid;
            }
            errid = 3003;
            SpeechLogger.logE("SocketTimeoutException");
        } catch (IOException e) {
            if (this.cancelled) {
                errid = -1;
                return errid;
            }
            SpeechLogger.logE("IOException type: " + e.getClass());
            if (ConnectionHelper.isNetworkAvailable(this.context)) {
                errid = 3001;
            } else {
                errid = 3004;
            }
        } catch (JSONException e) {
            errid = 3500;
            SpeechLogger.logE("get bad response, expect json, get: " + this.responseText);
        } catch (Exception e) {
            errid = 3001;
        } finally {

            // Shuts down the client's connection manager, so its finalize check does not log a
            // leak.
            httpClient.release();
            httpClient = null;
        }
        return errid;
    }

    /**
     * Only raises a flag, and the request keeps running. The flag matters only if the request then
     * ends in a connect, socket or I/O exception.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Splits the body on the marker "--" + boundary. The bytes between the first and second
     * markers are parsed as JSON, and the bytes between the second and third become the audio. For
     * boundary "B" the marker is 3 bytes long, so with markers at 0, 40 and 900 the JSON is read
     * from the range 3 to 40 and the audio from 43 to 900. If there is no third marker, the chunk
     * is returned without audio.
     */
    private AudioChunk parseMultipart(byte[] responseData, String boundary)
            throws JSONException, UnsupportedEncodingException {
        String firstSeparator = "--" + boundary;
        byte[] firstSeparatorMarker = firstSeparator.getBytes("utf-8");

        int firstSeparatorStart = ServerCommonUtility.indexOf(responseData, firstSeparatorMarker, 0);
        if (firstSeparatorStart < 0) {
            SpeechLogger.logE("firstSeparatorMarker ＝ " + firstSeparatorStart);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }
        int secondSeparatorStart = ServerCommonUtility.indexOf(responseData, firstSeparatorMarker,
                firstSeparatorStart + firstSeparatorMarker.length);
        if (secondSeparatorStart < 0) {
            SpeechLogger.logE("secondSeparatorMarker ＝ " + secondSeparatorStart);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }
        byte[] jsonData = ServerCommonUtility.copyBytesOfRange(responseData,
                firstSeparatorStart + firstSeparatorMarker.length, secondSeparatorStart);

        String encoding = "utf-8";

        AudioChunk audioData = parseJson(new String(jsonData, encoding));

        int thirdSeparatorStart = ServerCommonUtility.indexOf(responseData, firstSeparatorMarker,
                secondSeparatorStart + firstSeparatorMarker.length);

        if (thirdSeparatorStart >= 0) {
            audioData.data = ServerCommonUtility.copyBytesOfRange(responseData,
                    secondSeparatorStart + firstSeparatorMarker.length, thirdSeparatorStart);
        }

        return audioData;
    }

    /**
     * Records the text for logging, then reads err_no. A non-zero value fills only errNo and
     * errMsg. Zero also requires sn and idx, and takes progress from the optional percent field
     * (default 0), logging a warning when it is not positive.
     */
    private AudioChunk parseJson(String json) throws JSONException {
        this.responseText = json;
        AudioChunk aChunk = new AudioChunk();
        JSONObject jsonRoot = new JSONObject(json);
        // getString also accepts a JSON number, so {"err_no":0} reads as "0". A non-numeric string
        // throws NumberFormatException, not JSONException.
        int err_no = Integer.valueOf(jsonRoot.getString("err_no")).intValue();
        if (err_no != 0) {
            aChunk.errNo = jsonRoot.getInt("err_no");
            aChunk.errMsg = jsonRoot.getString("err_msg");
        } else {
            aChunk.errNo = jsonRoot.getInt("err_no");
            aChunk.sn = jsonRoot.getString("sn");
            aChunk.idx = jsonRoot.getInt("idx");
            aChunk.progress = jsonRoot.optInt("percent", 0);
            if (aChunk.progress <= 0) {
                SpeechLogger.logW("server progress may be wrong: " + 0);
            }
        }
        return aChunk;
    }
}
