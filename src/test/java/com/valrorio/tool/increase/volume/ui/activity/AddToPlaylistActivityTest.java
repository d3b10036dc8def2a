/*
 * Builds the fake library, toggles the first song into a playlist, creates an empty playlist named
 * Road and opens PlayingCardActivity. Each test starts AddToPlaylistActivity from that card with
 * song ids and checks which playlist receives which songs. The picker is built from the intent the
 * card actually started, so its extras travel the same path they do in the app.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.row;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import com.LibraryFixture;
import com.Playlist;
import com.PlaylistRepository;
import com.SessionBridge;
import com.Song;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valrorio.tool.increase.volume.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Picking or creating the playlist that songs go into, opened from the playing card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class AddToPlaylistActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private List<Song> songs;
    private PlayingCardActivity card;

    @Before
    public void setUp() {
        LibraryFixture.library();
        songs = LibraryFixture.songs;
        // This puts song 1 in DefaultPlaylist, which the first test relies on to show that songs
        // already present are not added twice.
        PlaylistRepository.toggleSongInPlaylist(context, songs.get(0));
        ScreenActions.playlist(context, "Road", emptyList());
        card = Robolectric.buildActivity(PlayingCardActivity.class).setup().get();
        // Idle lets the session connect, so the card has a current song whose id the add button
        // can send.
        SessionBridge.idle();
    }

    private AddToPlaylistActivity pick(String... songIds) {
        AddToPlaylistActivity.start(card, asList(songIds));
        // Wraps the card's next started intent rather than a new one, so the picker reads
        // KEY_SONG_IDS exactly as start put them; reading it consumes that intent.
        return Robolectric.buildActivity(AddToPlaylistActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickedPlaylistGetsTheSongsItLacks() {
        click(card.findViewById(R.id.iv_add_to_playlist));
        assertEquals(singletonList("1"), shadowOf(card).getNextStartedActivity().getStringArrayListExtra("KEY_SONG_IDS"));

        List<Pair> toggled = new ArrayList<>();
        // Records the TOGGLE_SONGS_IN_PLAYLIST events; observeForever needs no lifecycle owner.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observeForever(toggled::add);
        AddToPlaylistActivity picker = pick("1", "2");
        // Row 0 is DefaultPlaylist, which already holds song 1. Only song 2 is added, the order
        // stays 1, 2 with no duplicate, and the picker closes.
        row(picker.findViewById(R.id.recycler_view), 0).performClick();
        assertEquals(asList(songs.get(0), songs.get(1)), PlaylistRepository.getPlaylist(context, "DefaultPlaylist").songs);
        assertEquals("DefaultPlaylist", ((Playlist) toggled.get(0).first).id);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void newPlaylistGetsTheSongs() {
        AddToPlaylistActivity picker = pick("2", "3");
        click(picker.findViewById(R.id.layout_new_playlist));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("Gym");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
        // Gym sits at index 1, ahead of Road, which was created earlier.
        Playlist gym = PlaylistRepository.getPlaylists(context).get(1);
        assertEquals("Gym", gym.name);
        assertEquals(asList(songs.get(1), songs.get(2)), gym.songs);
        assertTrue(picker.isFinishing());
    }
}
