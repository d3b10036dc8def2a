/*
 * Feeds crafted broadcast intents straight into each BaseMusicReceiver subclass and reads back the
 * PlaybackInfo held by the PlayerController singleton. Calls within a test build on one another:
 * later intents carry only some extras, so the asserts show which fields a receiver keeps from
 * earlier intents and which it overwrites. send turns key and value pairs into typed Bundle
 * extras, and assertInfo compares title, artist, play state and app name.
 */
package com.valrorio.tool.increase.volume.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;

import com.BaseMusicReceiver;
import com.PlaybackInfo;
import com.PlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each own parser's play state and its keeping of the previous track; the base's default parser. */
@RunWith(RobolectricTestRunner.class)
public class MusicReceiversTest {

    /**
     * Extras come as alternating keys and values, so an odd count throws on extras[i + 1]. Each
     * value is stored by its runtime type, and anything that is not a Boolean, Integer or Long is
     * cast to String, so any other type throws ClassCastException.
     */
    private static PlaybackInfo send(BaseMusicReceiver receiver, String action, Object... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else if (value instanceof Long) bundle.putLong(key, (Long) value);
            else bundle.putString(key, (String) value);
        }
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(action).putExtras(bundle));
        // Returns the controller's current info rather than anything the receiver hands back, so
        // the result depends on every earlier call in the same process.
        return PlayerController.getInstance(RuntimeEnvironment.getApplication()).getPlaybackInfo();
    }

    private static void assertInfo(PlaybackInfo info, String title, String artist, boolean playing, String app) {
        assertEquals(title, info.track.title);
        assertEquals(artist, info.track.artist);
        assertEquals(playing, info.playing);
        assertEquals(app, info.appName);
    }

    @Test
    public void actionParsers() {
        AmazonReceiver amazon = new AmazonReceiver();
        send(amazon, "com.amazon.mp3.metachanged", "com.amazon.mp3.track", "T", "com.amazon.mp3.artist", "A");
        // For Amazon the play state comes from previous_playstate, where 2 reads as playing and 3
        // as not. Title and artist stay from the earlier metachanged intent.
        assertInfo(send(amazon, "com.amazon.mp3.playstatechanged", "com.amazon.mp3.previous_playstate", 2), "T", "A", true, "Amazon Music");
        assertInfo(send(amazon, "com.amazon.mp3.playstatechanged", "com.amazon.mp3.previous_playstate", 3), "T", "A", false, "Amazon Music");

        SpotifyReceiver spotify = new SpotifyReceiver();
        // Resetting the play state first keeps a value left by another test from leaking into the
        // asserts.
        send(spotify, "com.spotify.music.playbackstatechanged", "playing", false); // its play state is static
        send(spotify, "com.spotify.music.metadatachanged", "track", "S", "artist", "B");
        // A metadata intent with no extras keeps the previous track and the false play state.
        assertInfo(send(spotify, "com.spotify.music.metadatachanged"), "S", "B", false, "Spotify Player");
        assertInfo(send(spotify, "com.spotify.music.playbackstatechanged", "playing", true), "S", "B", true, "Spotify Player");
        // albumId stays 0 because none of the Spotify intents carries one.
        assertEquals(0, send(spotify, "com.spotify.music.playbackstatechanged", "playing", false).track.albumId);

        WalkmanReceiver walkman = new WalkmanReceiver();
        String control = "com.sonyericsson.music.playbackcontrol.";
        // Walkman reads TRACK_NAME, ARTIST_NAME and ALBUM_ID, and a started track counts as
        // playing.
        assertInfo(send(walkman, control + "ACTION_TRACK_STARTED", "TRACK_NAME", "W", "ARTIST_NAME", "C", "ALBUM_ID", 7), "W", "C", true, "Walkman Sony Player");
        // ACTION_SKIPPED keeps the previous track, including album id 7. The following asserts
        // show it also keeps the current play state: playing before ACTION_PAUSED and paused after
        // it.
        assertEquals(7, send(walkman, control + "ACTION_SKIPPED").track.albumId);
        assertInfo(send(walkman, control + "ACTION_SKIPPED"), "W", "C", true, "Walkman Sony Player");
        assertInfo(send(walkman, control + "ACTION_PAUSED"), "W", "C", false, "Walkman Sony Player");
        assertInfo(send(walkman, control + "ACTION_SKIPPED"), "W", "C", false, "Walkman Sony Player");
        // TRACK_COMPLETED gives not playing even though the intent's playing extra is true.
        assertInfo(send(walkman, "com.sonyericsson.music.TRACK_COMPLETED", "playing", true), "W", "C", false, "Walkman Sony Player");
    }

    @Test
    public void extraParsers() {
        AndroidMusicReceiver android = new AndroidMusicReceiver();
        // The action x is arbitrary, since these receivers read only extras. Here playstate 2
        // together with playing true reads as playing.
        assertInfo(send(android, "x", "track", "M", "artist", "D", "playstate", 2, "playing", true), "M", "D", true, "Android Music Player");
        // With the package extra set, playstate 3 and playing false still give playing, and the
        // app name stays the default. Track and artist carry over from the previous intent.
        assertInfo(send(android, "x", "android.media.extra.PACKAGE_NAME", "com.meizu.media.music", "playstate", 3, "playing", false), "M", "D", true, "Android Music Player");
        // Without playstate, playing true gives not playing, and the app extra replaces the name
        // with Meizu.
        assertInfo(send(android, "x", "android.media.extra.PACKAGE_NAME", "com.meizu.media.music", "playing", true, "app", "Meizu"), "M", "D", false, "Meizu");

        HTCReceiver htc = new HTCReceiver();
        send(htc, "x", "track", "H", "artist", "E");
        // HTC takes isplaying over playing, so true wins against playing false.
        assertInfo(send(htc, "x", "isplaying", true, "playing", false), "H", "E", true, "HTC Player");

        HuaweiReceiver huawei = new HuaweiReceiver();
        send(huawei, "x", "track", "U", "artist", "F", "app", "Huawei");
        // Huawei reads isPlaying, and its app extra does not change the fixed player name.
        assertInfo(send(huawei, "x", "isPlaying", true), "U", "F", true, "Huawei Music Player");

        JrtStudioReceiver jrt = new JrtStudioReceiver();
        // JrtStudio takes albumID over albumId, so the result is 9, not 1.
        assertEquals(9, send(jrt, "x", "track", "J", "artist", "G", "albumID", 9L, "albumId", 1L).track.albumId);
        assertInfo(send(jrt, "x", "playing", true), "J", "G", true, "Player Blue Note");

        RdioMusicReceiver rdio = new RdioMusicReceiver();
        send(rdio, "x", "track", "R", "artist", "H");
        // Rdio reads isPlaying and ignores the playing extra.
        assertInfo(send(rdio, "x", "isPlaying", true, "playing", false), "R", "H", true, "Rdio Player");

        PowerAmpReceiver powerAmp = new PowerAmpReceiver();
        String source = "com.maxmpz.audioplayer.source";
        PlaybackInfo before = send(powerAmp, "x", source, "com.maxmpz.audioplayer", "track", "P", "artist", "I", "playing", true);
        assertInfo(before, "P", "I", true, "PowerAmp Player");
        // PowerAmp ignores an intent whose source is another package. The very same PlaybackInfo
        // object comes back, with no new track.
        assertSame(before, send(powerAmp, "x", source, "other", "track", "Q", "playing", false));
        // With its own source and no playing extra, the state turns to not playing while the track
        // stays P by I.
        assertInfo(send(powerAmp, "x", source, "com.maxmpz.audioplayer"), "P", "I", false, "PowerAmp Player");

        LGReceiver lg = new LGReceiver();
        // LG takes the track and the album id, a long 4, from metachanged, and then takes the play
        // state from playstatechanged.
        send(lg, "com.lge.music.metachanged", "track", "L", "artist", "K", "albumId", 4L);
        PlaybackInfo playing = send(lg, "com.lge.music.playstatechanged", "playing", true);
        assertInfo(playing, "L", "K", true, "LG Player");
        assertEquals(4, playing.track.albumId);
    }
}
