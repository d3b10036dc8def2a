/*
 * Drives MusicService through a MediaControllerCompat that SessionBridge's shadows connect to the
 * service's session: transport commands reach the session, and the controller sees its metadata
 * and playback state. A song is made to end by moving the main looper clock past its length. The
 * tests then check which song follows under each play mode, that a file MediaPlayer cannot open is
 * reported, and that re-preparing after the current song is removed keeps playback paused.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.valrorio.tool.increase.volume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class MusicPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MediaControllerCompat controller;

    // startService makes these titles the library and the queue, and the controller is built on
    // the service's session token, so it must be called first in every test.
    private MediaControllerCompat.TransportControls start(String... titles) throws Exception {
        controller = new MediaControllerCompat(context, SessionBridge.startService(titles).getSessionToken());
        return controller.getTransportControls();
    }

    // Media id of the song the session last published; song n has id "n".
    private String currentId() {
        return controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    // Song n lasts n seconds, so moving the clock by seconds * 1000 + 100 ms passes the end of a
    // song of that length. The following idle then runs what the completion posted.
    private void playToTheEnd(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 100));
        SessionBridge.idle();
    }

    @Test
    public void aSongThatEndsGoesOnByThePlayMode() throws Exception {
        start("A", "B", "C").play();
        SessionBridge.idle();
        assertEquals("1", currentId());

        // Song 1 lasts 1 s.
        playToTheEnd(1); // loop all: the next song
        assertEquals("2", currentId());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());

        PlayQueue.changePlayMode();
        // The modes cycle 0 → 1 → 2, so two changes from loop all (0) reach 2.
        PlayQueue.changePlayMode(); // loop single: the same song again, recorded as a new play
        playToTheEnd(2);
        assertEquals("2", currentId());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        // Song 2 now has two recorded plays against one for song 1, so it heads the most-played
        // list.
        assertEquals(Collections.singletonList(SessionBridge.songs.get(1)),
                MostPlayedSongLoader.getMostPlayedSongs(context).subList(0, 1));

        PlayQueue.changePlayMode();
        // From 2, two changes go through 0 to 1, which is shuffle. Shuffle always moves to another
        // song, so the current id cannot stay "2".
        PlayQueue.changePlayMode(); // shuffle: another song
        playToTheEnd(2);
        assertNotEquals("2", currentId());
    }

    @Test
    public void aSongThatCannotBePlayedIsReported() throws Exception {
        MediaControllerCompat.TransportControls controls = start("A");
        // Registered before play, so that preparing song 1's file throws the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/1.mp3"), new IOException());
        controls.play();
        SessionBridge.idle();
        assertEquals(PlaybackStateCompat.STATE_ERROR, controller.getPlaybackState().getState());
        assertEquals(context.getString(R.string.toast_cannot_play_song), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rePreparingAfterARemovalKeepsThePausedState() throws Exception {
        MediaControllerCompat.TransportControls controls = start("A", "B");
        controls.play();
        SessionBridge.idle();
        controls.pause();
        SessionBridge.idle();

        // The queue is changed directly, not through the session. The custom action then makes the
        // service prepare the new current song, which is song 2 once song 1 is removed.
        PlayQueue.removeSongs(Collections.singletonList(SessionBridge.songs.get(0)));
        controls.sendCustomAction("ACTION_REPREPARE_MEDIA", new Bundle());
        SessionBridge.idle();
        assertEquals("2", currentId());
        // Re-preparing does not start playback; the state stays paused.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
    }
}
