/*
 * Opens each manage-songs screen with the intent extra it uses to pick its songs and checks its
 * row count. It then exercises selection, the hand-off to the add-to-playlist screen, deletion,
 * and reordering and removal inside one playlist. setUp resets the fixture library of three songs
 * before every test. open() builds and fully sets up an activity with a single string extra;
 * screens that take no extra get a null key and value. Assertions read the loaders and the
 * repository as well as the adapter, so a screen that only changed its view would fail.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.row;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.MostPlayedSongLoader;
import com.NormalSongLoader;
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

/** The eight manage-songs screens on BaseManageSongActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class ManageSongActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private List<Song> songs;

    @Before
    public void setUp() {
        LibraryFixture.library();
        songs = LibraryFixture.songs;
    }

    private Activity open(Class<? extends Activity> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra(key, value)).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenListsItsSongs() {
        // The expected counts below depend on these two calls: one recorded play of the third song
        // and the second song added to favorites give the most-played, recently-played and
        // favorites screens one row each.
        MostPlayedSongLoader.recordPlay(context, songs.get(2));
        PlaylistRepository.toggleSongInPlaylist(context, songs.get(1));
        // The columns are the screen class, the extra key, the extra value, and the number of rows
        // expected for that fixture album, artist, folder or playlist.
        Object[][] screens = {
                {ManageNormalSongActivity.class, null, null, 3},
                {ManageLastAddedSongActivity.class, null, null, 3},
                {ManageMostPlayedSongActivity.class, null, null, 1},
                {ManageRecentlySongActivity.class, null, null, 1},
                {ManageAlbumSongActivity.class, "KEY_ALBUM_ID", "10", 1},
                {ManageArtistSongActivity.class, "KEY_ARTIST_ID", "20", 2},
                {ManageLocalFolderActivity.class, "KEY_FOLDER_PATH", "/music", 3},
                {ManagePlaylistSongActivity.class, "KEY_PLAYLIST_ID", "DefaultPlaylist", 1}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) screen[0], (String) screen[1], (String) screen[2]);
            // The class name is the failure message, so a wrong count names the screen that
            // produced it.
            assertEquals(screen[0].toString(), screen[3], list(activity).getAdapter().getItemCount());
        }
    }

    @Test
    public void selectionGoesToAPlaylistOrIsDeleted() {
        Activity activity = open(ManageNormalSongActivity.class, null, null);
        assertEquals("Delete", text(activity, R.id.tv_remove));
        // Select-all picks all three songs. Tapping row 0 then deselects the first song, leaving
        // two, and unchecks the select-all box.
        click(activity.findViewById(R.id.cb_select_all));
        assertEquals("Delete  (3)", text(activity, R.id.tv_remove));
        row(list(activity), 0).performClick();
        assertEquals("Add to playlist  (2)", text(activity, R.id.tv_add_to_playlist));
        assertFalse(((CompoundButton) activity.findViewById(R.id.cb_select_all)).isChecked());

        click(activity.findViewById(R.id.tv_add_to_playlist));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddToPlaylistActivity.class.getName(), add.getComponent().getClassName());
        // The started intent carries the ids of the two still-selected songs as strings, in list
        // order.
        assertEquals(asList("2", "3"), add.getStringArrayListExtra("KEY_SONG_IDS"));

        // Starting the add-to-playlist screen did not clear the selection, so this delete removes
        // the same two songs and leaves only the first one on screen and in the loader.
        click(activity.findViewById(R.id.tv_remove));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals(asList(songs.get(0)), NormalSongLoader.getAllSongs(context));
    }

    @Test
    public void playlistSongsAreReorderedOrRemoved() {
        ScreenActions.playlist(context, "Road", songs);
        List<Playlist> reordered = new ArrayList<>();
        // The observer is registered before the screen opens, so the order event posted by the
        // drag is captured in reordered.
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class).observeForever(reordered::add);
        Activity activity = open(ManagePlaylistSongActivity.class, "KEY_PLAYLIST_ID", "Road");
        // The playlist-song screen shows a sort handle on its rows, because this is the screen
        // where drag reordering applies.
        assertEquals(View.VISIBLE, row(list(activity), 0).findViewById(R.id.iv_sort_order).getVisibility());

        // Moving the first song onto the third position gives the order 1, 2, 0. The change is
        // saved and posted under the playlist's id.
        ScreenActions.drag(list(activity), 0, 2);
        assertEquals(asList(songs.get(1), songs.get(2), songs.get(0)), PlaylistRepository.getPlaylist(context, "Road").songs);
        assertEquals("Road", reordered.get(0).id);

        // After the drag, row 0 is the second song. On this screen the action reads "Remove", and
        // removing the song takes it out of the playlist only, leaving songs 2 and 0.
        row(list(activity), 0).performClick();
        assertEquals("Remove  (1)", text(activity, R.id.tv_remove));
        click(activity.findViewById(R.id.tv_remove));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertEquals(asList(songs.get(2), songs.get(0)), PlaylistRepository.getPlaylist(context, "Road").songs);
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }
}
