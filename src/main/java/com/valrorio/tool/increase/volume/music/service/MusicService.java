/*
 * Media browser service that owns a MediaSession, a MusicPlayer and the playback notification.
 * Transport controls arrive at SessionCallback, which takes the current song from PlayQueue, sets
 * its metadata on the session and hands it to the player. The player reports each state change
 * back through PlaybackListener, which mirrors it onto the session and moves the notification
 * between foreground (playing), posted only (paused or error) and removed (stopped). Notifications
 * are built on an io thread and posted on the main thread. Favorite toggles arrive by broadcast or
 * by custom action, and both go through toggleFavorite.
 */
package com.valrorio.tool.increase.volume.music.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.MusicPlayer;
import com.NormalSongLoader;
import com.NotificationFactory;
import com.PlayQueue;
import com.PlaylistRepository;
import com.Playlist;
import com.Song;
import com.SongStore;
import com.valrorio.tool.increase.volume.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MusicService extends MediaBrowserServiceCompat {

  /**
   * Set on the first started notification and cleared in stopForegroundService.
   * ACTION_REPREPARE_MEDIA also reads it to choose between play and prepare.
   */
  private boolean foregroundStarted;

  /**
   * Created in onCreate with the PlaybackListener. Its non-null metadata gates every notification
   * build.
   */
  private MusicPlayer player;

  private MediaSessionCompat mediaSession;

  /**
   * Builds notifications and exposes the manager used to repost them under id 123.
   */
  private NotificationFactory notifier;

  /**
   * Kept as a field so the favorite broadcast receiver can reach toggleFavorite.
   */
  private SessionCallback callback;

  /**
   * Registered in onCreate and unregistered in onDestroy. It toggles the favorite for PlayQueue's
   * current song and does nothing when there is no current song.
   */
  private BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {

    @Override public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("ACTION_TOGGLE_FAVORITE".equals(action)) {
        Song current = PlayQueue.getCurrentSong();
        if (current != null) {
          callback.toggleFavorite(current.id);
        }
      }
    }
  };

  /**
   * Every client gets the same fixed root id and no extras. The package and uid are not checked.
   */
  @Override public final MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
    return new MediaBrowserServiceCompat.BrowserRoot("com.valrorio.tool.increase.volume.music.service.root", null);
  }

  @Override
  public final void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
    List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
    for (Song song : SongStore.getSongs()) {
      MediaMetadataCompat mediaMetadata = song.toMediaMetadata();
      MediaDescriptionCompat description = mediaMetadata.getDescription();
      MediaBrowserCompat.MediaItem mediaItem =
          new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
      items.add(mediaItem);
    }
    result.sendResult(items);
  }

  @Override public void onCreate() {
    super.onCreate();
    // A random UUID gives each created session a distinct tag.
    final String tag = "MediaSession" + UUID.randomUUID();
    // An immutable media-button intent: without one the session builds it with no mutability flag,
    // which Android 12+ refuses.
    mediaSession = new MediaSessionCompat(this, tag, null, PendingIntent.getBroadcast(this, 0,
        new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(this, MediaButtonReceiver.class), PendingIntent.FLAG_IMMUTABLE));
    // The callback is stored before the receiver is registered below, so a favorite broadcast
    // cannot find it null.
    mediaSession.setCallback(callback = new SessionCallback());
    mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
    // The session token may be set only once
    MediaSessionCompat.Token token = mediaSession.getSessionToken();
    // Browser clients need this token to connect to the session.
    setSessionToken(token);
    notifier = new NotificationFactory(this);
    // The player is created after the session and notifier, because its listener calls into both.
    player = new MusicPlayer(this, new PlaybackListener());
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_TOGGLE_FAVORITE");
    // Android 13 and later require an export flag. Not exported means other apps cannot deliver
    // this action.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(favoriteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    else registerReceiver(favoriteReceiver, filter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The receiver is removed before the player is released, so no favorite broadcast runs against
    // a released player.
    unregisterReceiver(favoriteReceiver);
    player.release();
    mediaSession.release();
  }

  @Override public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    // Removing the app's task stops the service, whatever the playback state.
    stopSelf();
  }

  /**
   * Handed to MusicPlayer in onCreate. The package-private constructor limits creation to this
   * package.
   */
  public final class PlaybackListener {

    private final NotificationHelper notifications = new NotificationHelper();

    PlaybackListener() {}

    public final void onPlaybackStateChanged(final PlaybackStateCompat state) {
      // The session gets every state, so controllers see it even when no notification changes.
      // States outside the four cases below, such as buffering, update only the session.
      mediaSession.setPlaybackState(state);

      switch (state.getState()) {
        case PlaybackStateCompat.STATE_PLAYING:
          notifications.moveToStartedState(state);
          break;
        case PlaybackStateCompat.STATE_PAUSED:
        case PlaybackStateCompat.STATE_ERROR:
          notifications.moveToPausedState(state);
          break;
        case PlaybackStateCompat.STATE_STOPPED:
          notifications.stopForegroundService();
          break;
      }
    }

    public final void showPlayError() {
      // Short toast for a song the player could not play.
      Toast.makeText(MusicService.this, R.string.toast_cannot_play_song, Toast.LENGTH_SHORT).show();
    }

    final class NotificationHelper {

      @SuppressLint("CheckResult")
      private void moveToStartedState(final PlaybackStateCompat state) {
        if (player.metadata != null) {
          Observable.<Notification>create(emitter -> buildNotification(state, emitter))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::startForegroundNotification);
        }
      }

      private void buildNotification(PlaybackStateCompat state, Emitter e) throws Exception {
        // Emits exactly one notification and never completes or signals an error.
        Notification notification = notifier.build(player.metadata, state, getSessionToken());
        e.onNext(notification);
      }

      private void startForegroundNotification(Notification notification) throws Exception {
        // startForegroundService is called only once per start/stop cycle. startForeground then
        // runs on every playing update to replace the notification.
        if (!foregroundStarted) {
          ContextCompat.startForegroundService(MusicService.this, new Intent(MusicService.this, MusicService.class));
          foregroundStarted = true;
        }
        // Id 123 is shared with the paused and favorite updates, so each one replaces this same
        // notification.
        startForeground(123, notification);
      }

      @SuppressLint("CheckResult")
      private void moveToPausedState(final PlaybackStateCompat state) {
        if (player.metadata != null) {
          Observable.<Notification>create(emitter -> publishNotification(state, emitter))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::notifyNotification);
        }
      }

      private void publishNotification(PlaybackStateCompat state, Emitter e) throws Exception {
        Notification notification = notifier.build(player.metadata, state, getSessionToken());
        e.onNext(notification);
      }

      private void notifyNotification(Notification notification) throws Exception {
        notifier.manager.notify(123, notification);
      }

      final void stopForegroundService() {
        // true removes the notification as well. The flag is reset so the next play starts the
        // foreground service again.
        stopForeground(true);
        stopSelf();
        foregroundStarted = false;
      }
    }
  }

  public final class SessionCallback extends MediaSessionCompat.Callback {

    /** Keeps track of the currently active metadata. */
    private MediaMetadataCompat currentMetadata;

    /**
     * Queue edits from controllers are ignored, because the queue lives in PlayQueue.
     */
    @Override public final void onAddQueueItem(MediaDescriptionCompat description) {}

    @Override public final void onCustomAction(String action, Bundle extras) {
      super.onCustomAction(action, extras);
      // extras must be non-null here. A missing song id becomes "-1", which finds no song.
      if (TextUtils.equals(action, "ACTION_TOGGLE_FAVORITE")) {
        toggleFavorite(extras.getString("KEY_SONG_ID", "-1"));
      } else if (TextUtils.equals(action, "ACTION_REPREPARE_MEDIA")) {
        if (foregroundStarted) {
          // The state is captured before onPlay changes it. A paused session is played to reload
          // the current song and then paused again.
          boolean isPlaying = player.playbackState().getState() == PlaybackStateCompat.STATE_PLAYING;
          onPlay();
          if (!isPlaying) {
            onPause();
          }
        } else {
          // When not in the foreground, it only loads the metadata and sets STATE_NONE, so nothing
          // starts playing.
          onPrepare();
          player.setState(PlaybackStateCompat.STATE_NONE);
        }
      }
    }

    @Override public final void onPause() {
      player.pause();
    }

    /**
     * Always reloads the metadata first. If PlayQueue has no current song, it stops instead of
     * playing.
     */
    @Override public final void onPlay() {
      onPrepare();
      if (currentMetadata != null) {
        player.play(currentMetadata);
      } else {
        onStop();
      }
    }

    @Override public final void onPrepare() {
      // No current song clears the session metadata. The session is activated only once.
      Song current = PlayQueue.getCurrentSong();
      currentMetadata = current == null ? null : current.toMediaMetadata();
      mediaSession.setMetadata(currentMetadata);
      if (!mediaSession.isActive()) mediaSession.setActive(true);
    }

    @Override public final void onRemoveQueueItem(MediaDescriptionCompat description) {}

    @Override public final void onSeekTo(long position) {
      MusicPlayer musicPlayer = player;
      // Seeks are dropped while there is no media player.
      if (musicPlayer.mediaPlayer != null) {
        if (!musicPlayer.mediaPlayer.isPlaying()) {
          // While paused, the position is also stored as pending. The int cast truncates, so a
          // position past 2147483647 ms, about 24.8 days, would wrap.
          musicPlayer.pendingSeekPosition = (int) position;
        }
        musicPlayer.mediaPlayer.seekTo((int) position);
        // Passes the player's own current state back to setState after the seek.
        musicPlayer.setState(musicPlayer.state);
      }
    }

    @Override public final void onSkipToNext() {
      PlayQueue.next();
      // Clearing the metadata makes onPlay reload it from the queue position that was just
      // advanced.
      currentMetadata = null;
      onPlay();
    }

    @Override public final void onSkipToPrevious() {
      // Steps the queue back, then lets onPlay load and play that song.
      PlayQueue.previous();
      currentMetadata = null;
      onPlay();
    }

    @Override public final void onStop() {
      // Releases the player and deactivates the session. A later onPrepare sets it active again.
      player.release();
      mediaSession.setActive(false);
    }

    @SuppressLint("CheckResult")
    private void toggleFavorite(String songId) {
      Song song = NormalSongLoader.getSong(MusicService.this, songId);
      // A song gone from the library leaves the favorites as they are.
      if (song == null) {
        return;
      }
      PlaylistRepository.toggleSongInPlaylist(MusicService.this, song);

      LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST")
          .post(new Pair<>(Playlist.favoritesPlaylist(MusicService.this), Collections.singletonList(song)));

      if (player.metadata != null) {
        Observable.<Notification>create(this::buildNotificationAsync)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::notifyNotification);
      }
    }

    private void buildNotificationAsync(Emitter e) throws Exception {
      // Unlike the listener's builders, this uses the player's current playbackState rather than a
      // state passed in.
      Notification notification = notifier.build(player.metadata, player.playbackState(), getSessionToken());
      e.onNext(notification);
    }

    private void notifyNotification(Notification notification) throws Exception {
      // Reposts under id 123, replacing the notification shown for playing or paused.
      notifier.manager.notify(123, notification);
    }
  }
}
