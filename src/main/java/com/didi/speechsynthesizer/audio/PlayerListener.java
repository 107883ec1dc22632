/*
 * Callback contract shared by both synthesis players; each method receives the AudioOutput that
 * raised it, so one listener can serve several players.
 */
package com.didi.speechsynthesizer.audio;

/**
 * Told how a synthesis player goes: waiting for data and going on again, what a PCM player wrote,
 * and its stop (interrupted: stopped by its owner or after an error rather than at the end of the
 * audio).
 */
public interface PlayerListener {
    void onResume(AudioOutput player);

    void onWait(AudioOutput player);

    void onChunkWritten(AudioOutput player, byte[] data, int written);

    void onStopped(AudioOutput player, boolean interrupted);
}
