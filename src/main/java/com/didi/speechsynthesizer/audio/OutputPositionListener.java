/*
 * AudioTrack callback that turns the marker event into a stop of its TrackAudioOutput and only
 * logs periodic updates.
 */
package com.didi.speechsynthesizer.audio;

import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Position listener of a {@link TrackAudioOutput}: the marker, set at the end of what was
 * written, stops the output.
 */
class OutputPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {

    final TrackAudioOutput output;

    OutputPositionListener(TrackAudioOutput output) {
        this.output = output;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        SpeechLogger.logD("output marker reached");
        // Runs on the thread of the handler the listener was registered with, so stop is called
        // from there.
        output.stop();
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        // Fires only when a notification period has been set on the track.
        SpeechLogger.logV("output running");
    }
}
