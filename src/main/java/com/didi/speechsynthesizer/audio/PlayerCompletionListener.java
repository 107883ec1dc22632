/*
 * Runs each time the MediaPlayer finishes a chunk. It clears playing and deletes that chunk's temp
 * file, then either stops the controller once input is finished or posts 2 so PlaybackHandler
 * plays the next chunk.
 */
package com.didi.speechsynthesizer.audio;

import android.media.MediaPlayer;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * 播放完成的监听
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerController player;

    PlayerCompletionListener(MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.playing = false;

        if (player.tempFile != null && player.tempFile.exists()) {
            player.tempFile.delete();
            SpeechLogger.logV(player.tempFile.getName() + " deleted");
        }

        if (player.dataSource.isInputFinished()) {
            player.stopPlayer(false, true);
            SpeechLogger.logD("player stopped");
        } else {
            player.postMessage(2);
        }
    }
}
