/*
 * Runs on the dispatcher's looper and handles three messages: 1 sends the next request, 2 receives
 * a parsed AudioChunk, and 3 receives a failure code with its request id. Updates to the
 * dispatcher's pendingIds made here all happen on this looper thread.
 */
package com.didi.speechsynthesizer.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.HttpEntity;

class RequestHandler extends Handler {
    final RequestDispatcher.DispatcherThread dispatcherThread;

    RequestHandler(RequestDispatcher.DispatcherThread thread, Looper looper) {
        super(looper);
        this.dispatcherThread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The session picks the next index while seeing which indexes are already pending,
                // and its current sn goes into any follow-up request.
                Integer nextTextIndex = this.dispatcherThread.outer.session.nextIndex(this.dispatcherThread.outer.pendingIds);
                HttpEntity entity = this.dispatcherThread.outer.buildEntity(nextTextIndex.intValue(), this.dispatcherThread.outer.session.getSn());

                if (entity != null) {
                    this.dispatcherThread.requestThread.setRequestId(nextTextIndex);
                    this.dispatcherThread.requestThread.setRequestEntity(entity);
                    // When offline, error 3004 is reported and the index is neither submitted nor
                    // marked pending.
                    if (!ServerCommonUtility.isNetworkConnected(this.dispatcherThread.outer.context)) {
                        this.dispatcherThread.outer.listener.onError(this.dispatcherThread.outer.session,
                                3004,
                                this.dispatcherThread.outer.text);
                    } else {
                        RequestDispatcher.executor.execute(this.dispatcherThread.requestThread);
                        this.dispatcherThread.outer.activeRequests.add(this.dispatcherThread.requestThread);
                        this.dispatcherThread.outer.pendingIds.add(nextTextIndex);
                    }
                }
                break;
            case 2:

                AudioChunk audioData = (AudioChunk) msg.obj;

                // The sn is stored before the error check, so later requests for this text reuse
                // it even after a server error.
                this.dispatcherThread.outer.session.setSn(audioData.sn);

                // Server error numbers are offset by SERVER_ERROR_START, and the index stays in
                // pendingIds.
                if (audioData.errNo != 0) {
                    this.dispatcherThread.outer.listener.onError(
                            this.dispatcherThread.outer.session, SpeechConstants.SERVER_ERROR_START + audioData.errNo,
                            this.dispatcherThread.outer.text);

                    SpeechLogger.logI("get response, err_no: " + audioData.errNo + ", error_msg: " + audioData.errMsg);
                } else {

                    // idx may be negative, and its absolute value is the pending index. For
                    // example, idx -4 clears index 4 and sets progress to the full text length.
                    this.dispatcherThread.outer.pendingIds.remove(Integer.valueOf(Math.abs(audioData.idx)));

                    if (audioData.idx < 0) {

                        audioData.progress = this.dispatcherThread.outer.text.length();
                    }

                    this.dispatcherThread.outer.session.addChunk(audioData);

                    SpeechLogger.logI("get response, sn: " + audioData.sn + ", idx: " + audioData.idx + ", err_no: " + audioData.errNo);
                }
                break;
            case 3:

                // obj is the request id sent by HttpRequestThread, and arg1 is its error code.
                this.dispatcherThread.outer.pendingIds.remove(msg.obj);
                this.dispatcherThread.outer.listener.onError(this.dispatcherThread.outer.session, msg.arg1, this.dispatcherThread.outer.text);
        }
    }
}
