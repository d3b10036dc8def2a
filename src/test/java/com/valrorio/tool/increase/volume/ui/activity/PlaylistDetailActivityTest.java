/*
 * Builds a playlist's detail screen and the three generated song-list screens over the fixture
 * library of three songs. The tests check the title, the count and the shown songs. They then
 * check that "play all" fills ShowingQueue, that a posted order event re-sorts the screen, and
 * that multi-pick opens the manage screen for the same playlist. text() and shown() read what is
 * on screen; shown() returns the adapter's data list, so comparisons are against Song objects
 * rather than views.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click;
import static com.LibraryFixture.idle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.MostPlayedSongLoader;
import com.Playlist;
import com.PlaylistRepository;
import com.SessionBridge;
import com.ShowingQueue;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valrorio.tool.increase.volume.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A playlist's detail screen and the last added / most played / recently played lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class PlaylistDetailActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private List<Song> songs;

    @Before
    public void setUp() {
        LibraryFixture.library();
        songs = LibraryFixture.songs;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<?> shown(Activity activity) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_song)).getAdapter()).getData();
    }

    @Test
    public void favoritesShowPlayFollowTheOrderAndOpenManage() throws Exception {
        // Favorites holds the first and third songs in this order, and the detail screen is opened
        // on its id.
        PlaylistRepository.toggleSongInPlaylist(context, songs.get(0));
        PlaylistRepository.toggleSongInPlaylist(context, songs.get(2));
        Activity detail = Robolectric.buildActivity(PlaylistDetailActivity.class,
                new Intent(context, PlaylistDetailActivity.class).putExtra("KEY_DATA_ID", "DefaultPlaylist")).setup().get();
        idle();
        assertEquals("Favorites", text(detail, R.id.tv_title));
        // The song count appears in parentheses next to the "Favorites" title.
        assertEquals("(2)", text(detail, R.id.tv_song_count));
        assertEquals(asList(songs.get(0), songs.get(2)), shown(detail));

        click(detail.findViewById(R.id.tv_play_all));
        // Play all hands the songs to ShowingQueue in the order the screen shows them.
        assertEquals(asList(songs.get(0), songs.get(2)), ShowingQueue.getQueue());

        Playlist favorites = PlaylistRepository.getPlaylist(context, "DefaultPlaylist");
        // Moving the first song to the end gives 2, 0. The playlist is saved and the order event
        // is posted by hand, and the screen shows the new order after idling.
        favorites.songs.add(favorites.songs.remove(0));
        PlaylistRepository.savePlaylist(context, favorites);
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER").post(favorites);
        idle();
        assertEquals(asList(songs.get(2), songs.get(0)), shown(detail));

        // Multi-pick opens ManagePlaylistSongActivity for the same playlist id the detail screen
        // was opened with.
        click(detail.findViewById(R.id.iv_multi_pick));
        Intent manage = shadowOf(detail).getNextStartedActivity();
        assertEquals(ManagePlaylistSongActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("DefaultPlaylist", manage.getStringExtra("KEY_PLAYLIST_ID"));
    }

    @Test
    public void songListScreensShowTheirSongs() throws Exception {
        // One play of the second song gives most played and recently played one song each, while
        // last added lists all three.
        MostPlayedSongLoader.recordPlay(context, songs.get(1));
        Object[][] screens = {{PlaylistLastAddedActivity.class, "Last added", "(3)"},
                {PlaylistMostPlayedActivity.class, "Most played", "(1)"},
                {PlaylistRecentlyPlayedActivity.class, "Recently played", "(1)"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            idle();
            // Title and count are compared as a pair, so a failure shows both values for that
            // screen.
            assertEquals(asList(screen[1], screen[2]), asList(text(activity, R.id.tv_title), text(activity, R.id.tv_song_count)));
        }
    }
}
