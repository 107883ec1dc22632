/*
 * Position callbacks for the TrackPlayer's AudioTrack. Reaching the marker means the written audio
 * has played out, so the player is marked finished and stopped; periodic notifications only log.
 */
package com.didi.speechsynthesizer.audio;

import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 播放位置改变的监听器
 */
class TrackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {

    final TrackPlayer trackPlayer;

    TrackPositionListener(TrackPlayer trackPlayer) {
        this.trackPlayer = trackPlayer;
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        if (trackPlayer.finished) {
            return;
        }

        SpeechLogger.logV("keep running");
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // finished is set before stopping so that later periodic callbacks return early.
        trackPlayer.finished = true;
        trackPlayer.stopPlayer(false, true);
        SpeechLogger.logD("player stopped");
    }
}
