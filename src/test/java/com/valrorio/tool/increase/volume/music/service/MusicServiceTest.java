/*
 * Runs MusicService under Robolectric, with SessionBridge shadows standing in for the media
 * session, the controller and the transport controls. SessionBridge.startService fills the library
 * with songs of the given titles and returns the service, and SessionBridge.idle lets queued
 * session work run. The tests browse the root through MediaBrowserCompat, press the favorite
 * action of the foreground notification, and check the flags of the media-button PendingIntent.
 */
package com.valrorio.tool.increase.volume.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.media.session.MediaButtonReceiver;

import com.PlaylistRepository;
import com.SessionBridge;
import com.Song;
import com.valrorio.tool.increase.volume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class MusicServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theBrowserRootListsEverySong() {
        SessionBridge.startService("A", "B", "C");
        List<String> titles = new ArrayList<>();
        // A one-element array lets the anonymous callback reach the browser, which is built in the
        // same expression; a local variable cannot be used inside its own initializer.
        MediaBrowserCompat[] browser = new MediaBrowserCompat[1];
        browser[0] = new MediaBrowserCompat(context, new ComponentName(context, MusicService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        // The subscription is made in onConnected because getRoot is valid only
                        // once the browser is connected.
                        browser[0].subscribe(browser[0].getRoot(), new MediaBrowserCompat.SubscriptionCallback() {
                            @Override
                            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                                for (MediaBrowserCompat.MediaItem item : items) {
                                    assertTrue(item.isPlayable());
                                    titles.add(item.getDescription().getTitle().toString());
                                }
                            }
                        });
                    }
                }, null);
        browser[0].connect();
        // Connecting and loading the children run as posted work, so the asserts come after idle;
        // without it the titles list would still be empty.
        SessionBridge.idle();
        assertEquals("com.valrorio.tool.increase.volume.music.service.root", browser[0].getRoot());
        assertEquals(List.of("A", "B", "C"), titles);
    }

    @Test
    public void theNotificationsFavoriteActionTogglesTheCurrentSong() throws Exception {
        MusicService service = SessionBridge.startService("A", "B");
        // Play is sent through a controller on the service's session token, which leads the
        // service to post its foreground notification.
        new MediaControllerCompat(context, service.getSessionToken()).getTransportControls().play();
        SessionBridge.idle();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("A", shadowOf(notification).getContentTitle().toString());
        // Index 3 is where the favorite action sits among the notification actions, and its title
        // is checked to confirm that.
        Notification.Action favorite = notification.actions[3];
        assertEquals(context.getString(R.string.favorite), favorite.title.toString());
        Song a = SessionBridge.songs.get(0);
        // Sending the same PendingIntent twice toggles: the first send adds song A to favorites
        // and the second removes it.
        favorite.actionIntent.send();
        SessionBridge.idle();
        assertTrue(PlaylistRepository.isFavorite(context, a));

        favorite.actionIntent.send();
        SessionBridge.idle();
        assertFalse(PlaylistRepository.isFavorite(context, a));
    }

    @Test
    public void theSessionsMediaButtonIntentIsImmutable() {
        // Android 12+ rejects a PendingIntent without a mutability flag: the service would not start.
        SessionBridge.startService("A");
        // FLAG_NO_CREATE looks up the PendingIntent the started session already registered for
        // MediaButtonReceiver instead of making a new one, so the flag check applies to the
        // session's own intent.
        PendingIntent button = PendingIntent.getBroadcast(context, 0, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setClass(context, MediaButtonReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue((shadowOf(button).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }
}
