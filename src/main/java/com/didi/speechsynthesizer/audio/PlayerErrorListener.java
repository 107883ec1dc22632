/*
 * On a MediaPlayer error, logs the error code and resets the controller.
 */
package com.didi.speechsynthesizer.audio;

import android.media.MediaPlayer;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 播放过程中出现错误的监听
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final MediaPlayerController player;

    PlayerErrorListener(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        SpeechLogger.logE("mediaPaly  is error==" + what);

        player.reset();

        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener.
        return false;
    }
}
