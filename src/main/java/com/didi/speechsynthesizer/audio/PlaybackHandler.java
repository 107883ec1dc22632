/*
 * Drives chunk-by-chunk playback for the controller reached through owner.controller, using two
 * message codes. Code 0 polls the data source every 20 ms and reposts itself until a chunk arrives
 * or input ends, calling onWait once per stall and onResume when data returns. Code 2 takes one
 * chunk and hands it to the controller's encoded or plain play method. It does not repost, so the
 * next chunk is requested when PlayerCompletionListener posts 2 again.
 */
package com.didi.speechsynthesizer.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 播放handler,负责播放数据的切换
 */
class PlaybackHandler extends Handler {

    final MediaPlayerController.PlaybackHandlerOwner owner;

    PlaybackHandler(MediaPlayerController.PlaybackHandlerOwner owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A chunk is ready, so the wait loop ends, but playing resumes only when the
                // controller is neither stopped nor paused; clearing waiting keeps onResume to one
                // call per stall.
                if (owner.controller.dataSource.hasChunk()) {
                    if (!owner.controller.stopped && !owner.controller.paused) {
                        if (owner.controller.waiting) {
                            owner.controller.listener.onResume(owner.controller);
                            owner.controller.waiting = false;
                        }

                        owner.controller.postMessage(2);
                    }

                    break;
                }
                if (owner.controller.dataSource.isInputFinished()) {
                    SpeechLogger.logD("no more data");

                    // Stops only while closing and not yet finished; in every other case the loop
                    // simply ends here.
                    if (!owner.controller.finished && owner.controller.closing) {
                        owner.controller.stopPlayer(true, true);
                    }

                    break;
                }

                // The sleep blocks this handler's looper thread; an interrupt only cuts the wait
                // short.
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    SpeechLogger.logD("cancel wait package");
                }

                if (owner.controller.finished && !owner.controller.waiting) {
                    owner.controller.waiting = true;
                    owner.controller.listener.onWait(owner.controller);
                }

                SpeechLogger.logV("wait for new data...");
                owner.controller.postMessage(0);
                break;
            case 2:
                // A paused player drops the message, and nothing here reposts, so playback
                // continues only when a new 2 is posted.
                if (owner.controller.paused) {
                    break;
                }

                if (owner.controller.dataSource.hasChunk()) {
                    AudioChunk chunk = owner.controller.dataSource.takeChunk();
                    // lastSize keeps the magnitude of the chunk index, so an idx of -7 stores 7.
                    owner.controller.lastSize = Math.abs(chunk.idx);
                    byte[] audioData = chunk.data;

                    if (owner.controller.dataSource.isInputFinished()) {
                        SpeechLogger.logD("all data enqueued");

                        // An empty chunk after input has finished serves as the end signal and
                        // stops the player; a non-empty last chunk still plays below.
                        if (audioData.length == 0) {
                            owner.controller.stopPlayer(false, true);
                        }
                    }

                    if (audioData.length > 0) {
                        if (owner.controller.options.getParams().get("aue").equals("3")) {
                            owner.controller.playEncodedChunk(audioData);
                        } else {
                            owner.controller.playChunk(audioData);
                        }

                        SpeechLogger.logD("player playing");
                    }
                } else {
                    // No chunk yet, so control falls back to the polling state.
                    owner.controller.postMessage(0);
                }
        }

        super.handleMessage(msg);
    }
}
