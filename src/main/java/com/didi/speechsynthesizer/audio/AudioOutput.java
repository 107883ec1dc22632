/*
 * Common control surface of the two synthesis players, MediaPlayerController and TrackPlayer.
 */
package com.didi.speechsynthesizer.audio;

/**
 * Something that plays audio: started, stopped and paused by its owner.
 */
public interface AudioOutput {
    void play();

    void stop();

    void pause();
}
