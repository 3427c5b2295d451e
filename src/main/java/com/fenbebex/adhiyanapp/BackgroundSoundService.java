/*
 * Plays one of five bundled tracks on a loop through a static MediaPlayer that other classes reach
 * directly. onCreate picks and starts the track, each start request resumes it, and onDestroy
 * stops and releases it.
 */
package com.fenbebex.adhiyanapp;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Random;

public class BackgroundSoundService extends Service {

    private static final String TAG = null;
    public static MediaPlayer sMediaPlayer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Random r = new Random();
        int low = 0;
        int high = 5;
        // nextInt(5) + 0 yields an index from 0 to 4, matching the five entries of sounds; a draw
        // of 3 selects bgmusic3.
        int random = r.nextInt(high - low) + low;
        sMediaPlayer = new MediaPlayer();
        int[] sounds = {R.raw.bgmusic, R.raw.bgmusic1, R.raw.bgmusic2, R.raw.bgmusic3, R.raw.bgmusic4};
        sMediaPlayer.release();
        sMediaPlayer =
                MediaPlayer.create(getApplicationContext(), sounds[random]);
        sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping keeps the track repeating until stop or release.
        sMediaPlayer.setLooping(true);
        sMediaPlayer.setVolume(100, 100);
        sMediaPlayer.start();

    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startId) {

        sMediaPlayer.start();

        // START_STICKY asks the system to recreate the service if its process is killed, which
        // reruns onCreate and picks a fresh random track.
        return START_STICKY;

    }

    @Override

    public void onStart(Intent intent, int startId) {
    }

    public IBinder onUnBind(Intent arg0) {

        return null;

    }

    public static void onStop() {

        sMediaPlayer.stop();

    }

    public void onPause() {

        sMediaPlayer.pause();

    }

    @Override

    public void onDestroy() {

        sMediaPlayer.stop();

        sMediaPlayer.release();

    }

    @Override

    public void onLowMemory() {

    }

}
