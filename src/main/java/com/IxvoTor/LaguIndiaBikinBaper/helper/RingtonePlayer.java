package com.IxvoTor.LaguIndiaBikinBaper.helper;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw ringtone. The MediaPlayer is static, so starting a ringtone stops the one that
 * plays already, and stopPlaying() can be called from anywhere.
 */
public class RingtonePlayer {

    /**
     * Implemented by the activity that starts the player: onTaskStart when playback starts,
     * onTaskCompleted when the ringtone ends by itself.
     */
    public interface OnTaskCompleted {
        void onTaskCompleted();

        void onTaskStart();
    }

    private static MediaPlayer mediaPlayer;
    private final int ringtoneid;
    private final Activity activity;

    public RingtonePlayer(int ringtoneid, Activity activity) {
        this.ringtoneid = ringtoneid;
        this.activity = activity;
    }

    public void startPlaying() {
        stopPlaying();
        final OnTaskCompleted listener = (OnTaskCompleted) activity;
        mediaPlayer = MediaPlayer.create(activity, ringtoneid);
        mediaPlayer.setOnCompletionListener(mp -> {
            stopPlaying();
            listener.onTaskCompleted();
        });
        mediaPlayer.start();
        listener.onTaskStart();
    }

    public static void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
