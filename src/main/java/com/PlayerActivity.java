/*
 * The connection is created in onCreate, connected in onStart and disconnected in onStop.
 * MediaConnection calls onMetadataChanged and onPlaybackStateChanged, which cache the state and
 * fan it out to attached fragments. The public control methods all go through the connection's
 * transport controls.
 */
package com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valrorio.tool.increase.volume.ui.activity.PlayingCardActivity;

/**
 * An activity connected to MusicService while started. It controls playback through the session
 * and hands every metadata and playback-state change to its BaseMusicFragments.
 */
public abstract class PlayerActivity extends AppCompatActivity implements MediaConnection.MediaCallback {

    protected boolean isPlaying;
    protected PlaybackStateCompat playbackState;

    private MediaConnection connection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connection = new MediaConnection(this);
        connection.addCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        connection.connect();
    }

    @Override
    protected void onStop() {
        // Disconnects before super.onStop, mirroring onStart, where connect follows super.onStart.
        connection.disconnect();
        super.onStop();
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        // Only fragments in this activity's own fragment manager are reached; fragments nested
        // inside them are not.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMusicFragment) {
                ((BaseMusicFragment) fragment).onMetadataChanged(metadata);
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        playbackState = state;
        // A null state counts as not playing, while playbackState keeps the null.
        isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMusicFragment) {
                ((BaseMusicFragment) fragment).onPlaybackStateChanged(state);
            }
        }
    }

    protected final MediaControllerCompat.TransportControls getTransportControls() {
        return connection.getTransportControls();
    }

    /** Plays the queue's current song and opens the playing card. */
    public void showPlayer() {
        // Play is sent before the card opens, without waiting for playback to start.
        getTransportControls().play();
        startActivity(new Intent(this, PlayingCardActivity.class));
    }

    public void togglePlay() {
        // Relies on isPlaying from the last state callback; before any callback it is false, so
        // the first toggle plays.
        if (isPlaying) {
            getTransportControls().pause();
        } else {
            getTransportControls().play();
        }
    }

    public void playNext() {
        getTransportControls().skipToNext();
    }

    public void playPrevious() {
        getTransportControls().skipToPrevious();
    }

    public void seekTo(int position) {
        getTransportControls().seekTo(position);
    }

    public void toggleFavorite() {
        // Without a current song, the action goes out with an empty bundle and no KEY_SONG_ID.
        Song song = PlayQueue.getCurrentSong();
        Bundle extras = new Bundle();
        if (song != null) {
            extras.putString("KEY_SONG_ID", song.id);
        }
        getTransportControls().sendCustomAction("ACTION_TOGGLE_FAVORITE", extras);
    }
}
