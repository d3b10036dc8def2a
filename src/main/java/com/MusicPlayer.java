/*
 * The service creates one MusicPlayer with its PlaybackListener. play, pause and release drive a
 * single MediaPlayer, and every change goes through setState, which builds a PlaybackStateCompat
 * and reports it. On completion the player either reloads the same song or asks the media session
 * to skip to the next one, through a controller built on first use. Any load or playback error
 * releases the player and reports STATE_ERROR.
 */
package com;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.media.MediaBrowserServiceCompat;

import com.valrorio.tool.increase.volume.music.service.MusicService;

/**
 * Plays one song at a time with a MediaPlayer and reports every state to the service's listener.
 * When a song ends, playback goes on by the queue's play mode.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * These actions are advertised in every state, so clients always see these transport controls
     * as available.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SEEK_TO;

    private final Context context;
    private final MusicService.PlaybackListener listener;

    /**
     * Holds the loaded song; it is kept after completion so play mode 2 can reload it.
     */
    public MediaMetadataCompat metadata;
    public MediaPlayer mediaPlayer;
    /** A seek made while not playing; reported as the position until playback runs again (-1: none). */
    public int pendingSeekPosition = -1;
    /**
     * Holds one of the PlaybackStateCompat STATE_ constants, starting at STATE_NONE until the
     * first report.
     */
    public int state = PlaybackStateCompat.STATE_NONE;

    /**
     * Set when a song ends, so a play call for the same song loads it again from the start instead
     * of resuming the finished player.
     */
    private boolean completed;
    private MediaControllerCompat controller;

    public MusicPlayer(Context context, MusicService.PlaybackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Resumes the loaded song when it is the same one; otherwise loads and starts the given song. */
    public void play(MediaMetadataCompat metadata) {
        // Example: pausing song A and calling play with A resumes at the paused position. Calling
        // play with B, or with A after A has completed, falls through to a fresh load.
        if (mediaPlayer != null && !completed && this.metadata != null && TextUtils.equals(
                mediaId(metadata), mediaId(this.metadata))) {
            start();
            return;
        }
        this.metadata = metadata;
        // The old player is released before the new one is made, so only one MediaPlayer holds
        // resources at a time.
        releasePlayer();
        completed = false;
        pendingSeekPosition = -1;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            // prepare is synchronous, so the song is ready when start runs; it blocks the calling
            // thread while the source is opened.
            mediaPlayer.prepare();
        } catch (Exception e) {
            // Any failure goes through onError, which releases this player and reports
            // STATE_ERROR; the play is not recorded.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        // A play is counted only on a fresh load, not on a resume; each reload in mode 2 counts
        // again.
        MostPlayedSongLoader.recordPlay(context, Song.fromMediaMetadata(metadata));
        start();
    }

    private void start() {
        mediaPlayer.start();
        setState(PlaybackStateCompat.STATE_PLAYING);
    }

    public void pause() {
        // When nothing is playing, this does nothing and reports no state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /** Sets the state and reports it with the current position. */
    public void setState(int newState) {
        state = newState;
        // The state is built before the pending seek is cleared, so a PLAYING report still carries
        // the seek position once; later reports read the player's live position.
        PlaybackStateCompat playbackState = playbackState();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            pendingSeekPosition = -1;
        }
        listener.onPlaybackStateChanged(playbackState);
    }

    public PlaybackStateCompat playbackState() {
        // Example: a seek to 30000 ms while paused is reported as 30000 until playing resumes;
        // with no player, the position is 0. The update time at speed 1 lets clients extrapolate
        // the position.
        long position = pendingSeekPosition >= 0 ? pendingSeekPosition
                : mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        return new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position, 1f, SystemClock.elapsedRealtime())
                .build();
    }

    /** Stops playback for good: the player is released and STATE_STOPPED reported. */
    public void release() {
        releasePlayer();
        // After releasePlayer, mediaPlayer is null, so the reported position is 0 unless a seek is
        // pending.
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        // Loop single plays the same song again; the other modes move the queue on through the
        // session, so its metadata follows.
        if (PlayQueue.getPlayMode() == 2) {
            // completed is already true, so play takes the fresh-load path and restarts the song
            // from the beginning.
            play(metadata);
        } else {
            // Skipping through the session lets the service choose the next queue entry and set
            // its metadata.
            controller().getTransportControls().skipToNext();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        setState(PlaybackStateCompat.STATE_ERROR);
        listener.showPlayError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * The controller is built on first use and then reused. context must be the
     * MediaBrowserServiceCompat with its session token already set, or the cast fails.
     */
    private MediaControllerCompat controller() {
        if (controller == null) {
            try {
                controller = new MediaControllerCompat(context,
                        ((MediaBrowserServiceCompat) context).getSessionToken());
            } catch (RemoteException e) {
                // A RemoteException reaches the completion callback as an unchecked
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        return controller;
    }

    private static String mediaId(MediaMetadataCompat metadata) {
        return metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }
}
