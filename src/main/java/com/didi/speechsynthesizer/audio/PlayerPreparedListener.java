/*
 * When the MediaPlayer finishes preparing, sets the controller's readyCount back to zero.
 */
package com.didi.speechsynthesizer.audio;

import android.media.MediaPlayer;

/**
 * 播放准备完毕的监听
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayerController player;

    PlayerPreparedListener(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.readyCount = 0;
    }
}
