/*
 * Feeds the TrackPlayer's AudioTrack on the given looper, doing one step per message 2. In order
 * of priority, each step retries leftover pending bytes, writes one silence buffer after
 * finishing, arms the end marker once input ends, writes the next chunk, or sleeps 20 ms. It then
 * calls scheduleNext, which keeps the loop going. A partial write leaves the remainder in pending
 * for the next round. The marker later fires TrackPositionListener, which stops the player.
 */
package com.didi.speechsynthesizer.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 写数据的handler,负责播放数据的切换
 */
class TrackWriteHandler extends Handler {

    final TrackPlayer.TrackHandlerOwner owner;

    TrackWriteHandler(TrackPlayer.TrackHandlerOwner owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (owner.player.paused) {
                    break;
                }

                if (owner.player.pending != null) {
                    // A copy is passed because writeChunk replaces pending with the unwritten tail
                    // or clears it.
                    writeChunk((byte[]) owner.player.pending.clone());
                } else if (owner.player.finished && owner.player.audioTrack != null) {
                    SpeechLogger.logV("write empty: " + owner.player.silenceSize);
                    try {
                        // After finishing, one silence buffer of silenceSize bytes is written and
                        // every queued message is removed, which ends the loop.
                        owner.player.audioTrack.write(new byte[owner.player.silenceSize], 0, owner.player.silenceSize);
                    } catch (Exception ex) {
                    }
                    removeCallbacksAndMessages(null);
                } else if (owner.player.dataSource.isInputFinished()) {
                    SpeechLogger.logD("no more data, will stop");
                    owner.player.finished = true;
                    try {
                        // With nothing written, startPlayback still runs so the marker can fire
                        // and reach the stop path. Otherwise the marker is placed at the end of
                        // the written data: writtenBytes / 2 converts bytes to frames of 2 bytes
                        // each, so 32000 bytes give frame 16000.
                        if (owner.player.writtenBytes == 0) {
                            startPlayback();
                        } else {
                            synchronized (owner.player.trackLock) {
                                if (owner.player.audioTrack != null) {
                                    owner.player.audioTrack.setNotificationMarkerPosition(owner.player.writtenBytes / 2);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                } else if (owner.player.dataSource.hasChunk()) {
                    if (owner.player.paused) {
                        break;
                    }

                    try {
                        owner.player.prepareChunk();
                        AudioChunk chunk = owner.player.dataSource.takeChunk();
                        // writtenBytes counts every taken chunk in full, including bytes that end
                        // up in pending, because the end marker is derived from it.
                        owner.player.writtenBytes += chunk.data.length;
                        owner.player.chunkSeq = chunk.idx;
                        byte[] data = chunk.data;
                        writeChunk(data);
                    } catch (Exception ex) {
                    }
                } else {
                    // No data yet, so the handler thread blocks for 20 ms before asking for
                    // another step.
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException ex) {
                        SpeechLogger.logD("cancel wait package");
                    }

                    owner.player.scheduleNext();
                }
        }
    }

    private void writeChunk(byte[] data) {
        if (owner.player.paused) {
            // While paused, the data is kept as pending and nothing is scheduled, so it is written
            // first once stepping resumes.
            owner.player.pending = data;
            SpeechLogger.logE("track paused");
            return;
        }

        try {
            int length = owner.player.audioTrack.write(data, 0, data.length);
            SpeechLogger.logD("audioTrackManager--==" + data.length + "the write data==" + length + "==play==" + owner.player.audioTrack.getPlaybackHeadPosition());
            owner.player.listener.onChunkWritten(owner.player, data, length);
            // Partial write: for example, 4000 bytes with 2500 written leaves the last 1500 in
            // pending. A negative result is treated as 0, so the whole chunk is kept.
            if (length < data.length) {
                if (length < 0) {
                    SpeechLogger.logW("track.write ret < 0(" + length);
                    length = 0;
                }

                owner.player.pending = new byte[data.length - length];
                System.arraycopy(data, length, owner.player.pending, 0, data.length - length);
                SpeechLogger.logE("not write all, remain: " + owner.player.pending.length);
            } else {
                owner.player.pending = null;
            }
            SpeechLogger.logD("onNewDataArrive-----==" + data.length);
            owner.player.scheduleNext();
        } catch (Exception ex) {
        }
    }

    private void startPlayback() {
        synchronized (owner.player.trackLock) {
            if (owner.player.audioTrack != null) {
                // Starts the track under trackLock with the marker at frame 1 and writes silence,
                // so the marker is passed even when no audio was ever written.
                owner.player.audioTrack.play();
                owner.player.audioTrack.setNotificationMarkerPosition(1);
                owner.player.audioTrack.write(new byte[owner.player.silenceSize], 0, owner.player.silenceSize);
            }
        }
    }
}
