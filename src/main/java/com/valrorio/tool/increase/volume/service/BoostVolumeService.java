/*
 * Keeps one LoudnessEnhancer together with the boost settings it mirrors. Every binder setter
 * updates boostEnabled or boostLevel and then calls apply. apply creates the enhancer on first use
 * and pushes the gain and the enabled state to it. Mute and restore act on the music stream
 * through AudioManager, and savedVolume holds the level to return to. releaseBoost and onDestroy
 * drop the enhancer; the next apply builds a fresh one from the stored fields.
 */
package com.valrorio.tool.increase.volume.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;

import com.IBoostVolumeService;

/**
 * Bound service behind IBoostVolumeService: a LoudnessEnhancer on the output mix (session 0)
 * raises the loudness, AudioManager sets the music stream volume.
 */
public class BoostVolumeService extends Service {
    private AudioManager audioManager;
    LoudnessEnhancer enhancer;
    /**
     * Both values live only in this instance and start as off and 0 until a client configures
     * them.
     */
    private boolean boostEnabled;
    private int boostLevel;
    /**
     * The volume before mute, -1 while not muted.
     */
    private int savedVolume = -1;

    private final IBoostVolumeService.Stub binder = new IBoostVolumeService.Stub() {
        @Override
        public void startBoost() {
            boostEnabled = true;
            apply();
        }

        @Override
        public void stopBoost() {
            boostEnabled = false;
            apply();
        }

        /**
         * Silences the effect but keeps the settings; the next call that applies them resumes it.
         */
        @Override
        public void pauseBoost() {
            // The enhancer is null before the first apply and after a release, so a pause at those
            // times does nothing.
            if (enhancer != null) {
                enhancer.setEnabled(false);
            }
        }

        @Override
        public void setBoostLevel(int level) {
            boostLevel = level;
            apply();
        }

        @Override
        public void setVolumeLevel(int level) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        }

        @Override
        public void resetBoost() {
            // Equivalent to configuring off at level 0, which leaves the effect disabled with zero
            // gain.
            configureBoost(false, 0);
        }

        @Override
        public void configureBoost(boolean enabled, int level) {
            boostEnabled = enabled;
            boostLevel = level;
            apply();
        }

        @Override
        public void restoreVolume() {
            // Does nothing unless a mute saved a level. Resetting to -1 makes a second restore a
            // no-op.
            if (savedVolume >= 0) {
                setVolumeLevel(savedVolume);
                savedVolume = -1;
            }
        }

        @Override
        public void setBoostEnabled(boolean enabled) {
            boostEnabled = enabled;
            apply();
        }

        @Override
        public void setMuted(boolean muted) {
            if (!muted) {
                restoreVolume();
                return;
            }
            // Only the first mute saves the level. A second mute would otherwise store 0 and lose
            // the real volume.
            if (savedVolume < 0) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            setVolumeLevel(0);
        }

        @Override
        public void releaseBoost() {
            release();
        }

        @Override
        public void refreshState() {
            apply();
        }
    };

    /**
     * The boost percent is extra amplitude: 100 % doubles it, i.e. 2000 * log10(2) = 602 mB.
     */
    private static int gainOf(int percent) {
        // Worked example: 30 gives 2000 * log10(1.3) ≈ 227.9, rounded to 228 mB; 60 gives 408; 0
        // gives 0.
        return (int) Math.round(2000 * Math.log10(1 + percent / 100.0));
    }

    private void apply() {
        if (enhancer == null) {
            enhancer = new LoudnessEnhancer(0);
        }
        enhancer.setTargetGain(gainOf(boostLevel));
        // A level of 0 keeps the effect off even when boost is enabled, so configureBoost(true, 0)
        // leaves it disabled.
        enhancer.setEnabled(boostEnabled && boostLevel > 0);
    }

    private void release() {
        if (enhancer != null) {
            // Frees the native effect. Nulling the field lets apply recreate it and makes a second
            // release harmless.
            enhancer.release();
            enhancer = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched here because onCreate runs before any client can bind, and every volume call
        // uses it.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, so all clients share one set of boost settings.
        return binder;
    }

    @Override
    public void onDestroy() {
        // Releases the effect so it does not outlive the service.
        release();
        super.onDestroy();
    }
}
