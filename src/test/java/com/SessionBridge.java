/*
 * Joins MediaSession and MediaController through three shadows and shared static state. The
 * Session shadow records the newest session and, on each metadata or state change, stores the
 * value and pushes it to every registered controller. The Controller shadow registers each new
 * controller and replays the last values to it. The Transport shadow turns transport commands into
 * calls on the newest session's callback stub. startService clears this state, so controllers must
 * be built after it.
 */
package com;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import androidx.media.MediaBrowserServiceCompat;

import com.valrorio.tool.increase.volume.music.service.MusicService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-only stand-in for Android's media session service, which Robolectric does not run: a
 * controller's transport commands reach the app's MediaSession, and the session's metadata and
 * state reach every controller, as they do on a device. Tests name the three shadows in @Config.
 */
public final class SessionBridge {
  /**
   * The last session constructed. Transport sends every command here, so if two sessions exist
   * only the newer one gets commands.
   */
  private static MediaSession session;
  /**
   * The last metadata and playback state the session set, null until it sets them.
   */
  private static MediaMetadata metadata;
  private static PlaybackState state;
  /**
   * Every controller built since the last startService; entries are only removed by that reset.
   */
  private static final List<MediaController> controllers = new ArrayList<>();

  /** The library and queue of the last startService: song n is "/music/n.mp3", n seconds long. */
  public static List<Song> songs;

  /**
   * Starts MusicService with songs of these titles as the library and as the queue (the first one
   * current, mode loop all): bindService reaches its browser binder and MediaPlayer knows each file.
   */
  public static MusicService startService(String... titles) {
    // Clearing first keeps a session or controller left from an earlier test from receiving this
    // test's updates.
    session = null;
    metadata = null;
    state = null;
    controllers.clear();
    // The service builds its notifications on the IO scheduler; here that work runs in line.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    // Robolectric moves the clock on with each animation frame; a running progress bar would keep
    // the songs playing on and on while the looper idles.
    ValueAnimator.setDurationScale(0f);
    FakeMediaProvider.install();
    songs = new ArrayList<>();
    // Song n gets id n, path "/music/n.mp3", album and artist number 1, and a MediaPlayer duration
    // of n * 1000 ms with no preparation delay. For example, titles "A" and "B" give songs 1 and 2
    // of 1000 and 2000 ms.
    for (int n = 1; n <= titles.length; n++) {
      String data = "/music/" + n + ".mp3";
      songs.add(FakeMediaProvider.addSong(n, titles[n - 1], 1, "Album", 1, "Artist", data));
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(data), new ShadowMediaPlayer.MediaInfo(n * 1000, 0));
    }
    // Drops SongStore's cached list so that nothing from an earlier library is kept.
    SongStore.songs = null;
    // Sets both queues with a null current song, so the first song is current.
    ShowingQueue.setQueue(songs, null);
    while (PlayQueue.getPlayMode() != 0) PlayQueue.changePlayMode();
    Application app = RuntimeEnvironment.getApplication();
    // setupService creates the service and runs its onCreate, which is where the session gets
    // constructed and recorded by the Session shadow.
    MusicService service = Robolectric.setupService(MusicService.class);
    // A bindService for MusicService's component now receives the binder onBind returns for the
    // media browser action.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
        service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    return service;
  }

  /**
   * Runs the main-looper tasks that are due now without moving the clock.
   */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Implements(MediaSession.class)
  public static class Session extends ShadowMediaSession {
    @RealObject MediaSession real;

    @Implementation
    protected void __constructor__(Context context, String tag) {
      super.__constructor__(context, tag);
      // Recorded after the shadow's own constructor has run, so Transport always targets the
      // newest session.
      session = real;
    }

    @Implementation
    protected void setMetadata(MediaMetadata m) {
      metadata = m;
      // Runs the framework's own setMetadata on the real session, then hands the value to each
      // controller's change callbacks. A copy of the list is iterated so that a callback building
      // a new controller cannot break the loop.
      reflector(Direct_.class, real).setMetadata(m);
      for (MediaController c : new ArrayList<>(controllers)) ((ShadowMediaController) Shadow.extract(c)).executeOnMetadataChanged(m);
    }

    @Implementation
    protected void setPlaybackState(PlaybackState s) {
      state = s;
      reflector(Direct_.class, real).setPlaybackState(s);
      for (MediaController c : new ArrayList<>(controllers)) ((ShadowMediaController) Shadow.extract(c)).executeOnPlaybackStateChanged(s);
    }
  }

  @ForType(MediaSession.class)
  interface Direct_ {
    @Direct void setMetadata(MediaMetadata metadata);
    @Direct void setPlaybackState(PlaybackState state);
  }

  @Implements(MediaController.class)
  public static class Controller extends ShadowMediaController {
    @RealObject MediaController real;

    @Implementation
    protected void __constructor__(Context context, MediaSession.Token token) {
      // Registers the controller, then replays the stored values, so a controller made after the
      // session has published still sees the current song and state.
      super.__constructor__(context, token);
      controllers.add(real);
      if (metadata != null) setMetadata(metadata);
      if (state != null) setPlaybackState(state);
    }
  }

  @Implements(MediaController.TransportControls.class)
  public static class Transport {
    /**
     * Reads the session's private mCbStub and calls its declared method with this name, prepending
     * the package name, pid and uid to the command's arguments. The method is matched by name and
     * total argument count; for example, seekTo(pos) needs onSeekTo with 4 parameters. The first
     * match is invoked. Only the stub's own class is searched, and a missing method fails with its
     * name.
     */
    private static void call(String name, Object... args) {
      Object stub = ReflectionHelpers.getField(session, "mCbStub");
      Object[] all = new Object[args.length + 3];
      all[0] = "com.valrorio.tool.increase.volume";
      all[1] = Process.myPid();
      all[2] = Process.myUid();
      System.arraycopy(args, 0, all, 3, args.length);
      for (Method m : stub.getClass().getDeclaredMethods()) {
        if (m.getName().equals(name) && m.getParameterCount() == all.length) {
          try {
            m.setAccessible(true);
            m.invoke(stub, all);
            return;
          } catch (ReflectiveOperationException e) {
            // Reflection failures, including an exception thrown by the invoked callback, fail the
            // test.
            throw new AssertionError(e);
          }
        }
      }
      throw new AssertionError(name);
    }

    @Implementation protected void play() { call("onPlay"); }
    @Implementation protected void pause() { call("onPause"); }
    @Implementation protected void stop() { call("onStop"); }
    @Implementation protected void skipToNext() { call("onNext"); }
    @Implementation protected void skipToPrevious() { call("onPrevious"); }
    /**
     * pos goes in boxed as a Long, which invoke unboxes for the stub's parameter.
     */
    @Implementation protected void seekTo(long pos) { call("onSeekTo", pos); }
    /**
     * The action name and the bundle follow the three leading values.
     */
    @Implementation protected void sendCustomAction(String action, Bundle args) { call("onCustomAction", action, args); }
  }
}
