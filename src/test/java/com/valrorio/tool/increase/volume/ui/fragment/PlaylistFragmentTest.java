/*
 * Checks the playlists list of the music activity. Its adapter data holds the playlists with a
 * null entry at index 1 for the ad row, and a header sits at adapter position 0. open fills the
 * library, puts the first song in Favorites, creates "Road" with the other two, builds the
 * activity and waits. names maps the data to names, keeping null for the ad. row adds one to turn
 * a data index into an adapter position, and menu opens a row's popup. The tests cover creating,
 * renaming, deleting and playing playlists, and the screens that taps open.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click;
import static com.LibraryFixture.idle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.Playlist;
import com.PlaylistRepository;
import com.SessionBridge;
import com.ShowingQueue;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerPlaylistAdapter;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistDetailActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistLastAddedActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistMostPlayedActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistRecentlyPlayedActivity;
import com.valrorio.tool.increase.volume.ui.activity.ScreenActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The playlists tab of the music library: rows, the ad row, the row menu, create and the gated screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class PlaylistFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MusicActivity activity;
    private RecyclerView list;
    private RecyclerPlaylistAdapter adapter;
    // road holds the Playlist object returned on creation. The play-all check compares its songs
    // with the shown queue.
    private Playlist road;

    /** Favorites holds the first song, "Road" the other two. */
    private void open() throws InterruptedException {
        LibraryFixture.library();
        // Favorites starts empty, so toggling adds the first song to it, leaving one song there.
        PlaylistRepository.toggleSongInPlaylist(context, LibraryFixture.songs.get(0));
        road = ScreenActions.playlist(context, "Road", LibraryFixture.songs.subList(1, 3));
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_playlist);
        adapter = (RecyclerPlaylistAdapter) list.getAdapter();
        idle();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Null data entries stand for the ad row. Keeping them as null lets each expected list
        // show where the ad sits.
        for (Playlist p : adapter.getData()) names.add(p == null ? null : p.name);
        return names;
    }

    /** The row of this data position (the header is adapter position 0). */
    private View row(int position) {
        // For example, data index 2, "Road", is adapter position 3.
        return ScreenActions.row(list, position + 1);
    }

    private PopupWindow menu(int position) {
        row(position).findViewById(R.id.iv_more).performClick();
        // The row menu is a PopupWindow, not a dialog, so it is read from the application shadow's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void menu(int position, int item) {
        menu(position).getContentView().findViewById(item).performClick();
    }

    private void typeAndDone(String name) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText(name);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
    }

    @Test
    public void rowsKeepTheAdSecondAndNewPlaylistsGoAfterIt() throws Exception {
        open();
        assertEquals(asList("Favorites", null, "Road"), names());
        // Adapter position 2 is data index 1, the null ad entry. The test expects that exact view
        // type from the adapter at that position.
        assertEquals(1110, adapter.getItemViewType(2));
        assertEquals("2 songs", ((TextView) row(2).findViewById(R.id.tv_song_count)).getText().toString());

        click(activity.findViewById(R.id.iv_create_playlist));
        // Done starts disabled while the name is empty. The click in the next step is still
        // expected to produce the empty-name toast.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).isEnabled());
        typeAndDone("");
        assertEquals(context.getString(R.string.toast_cannot_empty_playlist_name), ShadowToast.getTextOfLatestToast());
        // A duplicate name is rejected with a toast, and the dialog stays open, so the next
        // typeAndDone reuses the same latest dialog.
        typeAndDone("Road");
        assertEquals(context.getString(R.string.toast_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        typeAndDone("Gym");
        assertEquals(context.getString(R.string.toast_create_playlist_successfully), ShadowToast.getTextOfLatestToast());
        idle();
        // inserted at 1 by the dialog, raised to 2 by addPlaylistAt so the ad keeps its place
        assertEquals(asList("Favorites", null, "Gym", "Road"), names());
        // The repository holds no ad entry. Gym therefore sits at index 1 there, one below its
        // index of 2 in the adapter.
        assertEquals("Gym", PlaylistRepository.getPlaylists(context).get(1).name);
    }

    @Test
    public void rowMenuPlaysRenamesAndDeletes() throws Exception {
        open();
        PopupWindow favorites = menu(0);
        // The Favorites menu hides rename and delete, so that playlist cannot be renamed or
        // removed from here.
        assertEquals(View.GONE, favorites.getContentView().findViewById(R.id.tv_rename).getVisibility());
        assertEquals(View.GONE, favorites.getContentView().findViewById(R.id.tv_delete).getVisibility());
        favorites.dismiss();

        menu(2, R.id.tv_play_all);
        assertEquals(road.songs, ShowingQueue.getQueue());

        menu(2, R.id.tv_rename);
        // Renaming to another playlist's name is rejected. Renaming Road to its own name closes
        // the dialog and changes nothing.
        typeAndDone("Favorites");
        assertEquals(context.getString(R.string.toast_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        typeAndDone("Road");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("Favorites", null, "Road"), names());
        menu(2, R.id.tv_rename);
        typeAndDone("Trip");
        idle();
        assertEquals(asList("Favorites", null, "Trip"), names());
        // The rename changes only the displayed name. The playlist is still found with the key it
        // was created with.
        assertEquals("Trip", PlaylistRepository.getPlaylist(context, "Road").name);

        menu(2, R.id.tv_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        idle();
        assertEquals(asList("Favorites", null), names());
        assertNull(PlaylistRepository.getPlaylist(context, "Road"));
    }

    @Test
    public void withNoAdLoadedEveryTapOpensItsScreen() throws Exception {
        open();
        // Last added is tapped twice, and Favorites is tapped twice below. Each repeated tap is
        // expected to open its screen again when no ad is loaded.
        int[] rows = {R.id.layout_last_added, R.id.layout_last_added, R.id.layout_recently_played, R.id.layout_most_played};
        Class<?>[] screens = {PlaylistLastAddedActivity.class, PlaylistLastAddedActivity.class,
                PlaylistRecentlyPlayedActivity.class, PlaylistMostPlayedActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        for (int i = 0; i < 2; i++) {
            row(0).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(PlaylistDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Favorites reaches the detail screen under the id "DefaultPlaylist", not under its
            // shown name.
            assertEquals("DefaultPlaylist", detail.getStringExtra("KEY_DATA_ID"));
        }
    }
}
