/*
 * Checks the Songs tab of the music activity with the library fixture's three songs. The first
 * test opens the sort dialog three times. Each time it checks which option is marked, picks the
 * next one, and verifies the stored sort clause and that the adapter received a freshly loaded
 * list. The second test plays all, taps a row and opens multi-pick. It reads the play queue, the
 * mini player's first row and the started activities.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.NormalSongLoader;
import com.PlayQueue;
import com.SessionBridge;
import com.ShowingQueue;
import com.Song;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerSongAdapter;
import com.valrorio.tool.increase.volume.ui.activity.ManageNormalSongActivity;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlayingCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Songs tab: the list and its count, the three sort orders, play all, a row tap and multi-pick. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class SongFragmentTest {

    @Test
    public void songsAreListedAndEachSortOrderIsStoredAndLoaded() {
        MusicActivity activity = LibraryFixture.open();
        View root = LibraryFixture.tab(activity, SongFragment.class).getView();
        assertEquals("(3)", ((TextView) root.findViewById(R.id.tv_song_count)).getText().toString());
        RecyclerView list = root.findViewById(R.id.rv_song);
        assertEquals(LibraryFixture.songs, ((RecyclerSongAdapter) list.getAdapter()).getData());

        int[] options = {R.id.layout_song_name, R.id.layout_artist_name, R.id.layout_added_time};
        // Each option stores an ORDER BY clause through NormalSongLoader. Title and artist sort
        // ascending and ignore case; date added sorts newest first.
        String[] clauses = {"title COLLATE NOCASE ASC", "artist COLLATE NOCASE ASC", "date_added DESC"};
        for (int i = 0; i < options.length; i++) {
            root.findViewById(R.id.iv_sort_order).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // the stored order is the one marked
            assertTrue(dialog.findViewById(options[(i + 2) % 3]).isSelected());
            RecyclerSongAdapter adapter = (RecyclerSongAdapter) list.getAdapter();
            List<Song> shown = adapter.getData();
            dialog.findViewById(options[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(clauses[i], NormalSongLoader.getSortOrder(activity));
            // the songs are loaded again, in the stored order
            LibraryFixture.idleUntil(() -> adapter.getData() != shown);
            assertNotSame(shown, adapter.getData());
            assertEquals(3, adapter.getData().size());
        }
    }

    @Test
    public void playAllAndARowTapPlay() {
        MusicActivity activity = LibraryFixture.open();
        View root = LibraryFixture.tab(activity, SongFragment.class).getView();
        // Shrinking the shown queue to one song first shows that play all replaces it with all
        // three.
        ShowingQueue.setQueue(LibraryFixture.songs.subList(0, 1), null);
        root.findViewById(R.id.tv_play_all).performClick();
        LibraryFixture.idle();
        assertEquals(LibraryFixture.songs, PlayQueue.getQueue());
        assertEquals(PlayingCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = root.findViewById(R.id.rv_song);
        // position 0 is the ad header
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        LibraryFixture.idle();
        assertEquals(LibraryFixture.songs.get(2), PlayQueue.getCurrentSong());
        RecyclerView mini = activity.findViewById(R.id.rv_queue);
        assertEquals("Evening", ((TextView) mini.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());

        // Clearing the started activities drops the playing card opened by play all. The next
        // intent read is then the one from multi-pick.
        shadowOf(activity).clearNextStartedActivities();
        root.findViewById(R.id.iv_multi_pick).performClick();
        assertEquals(ManageNormalSongActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
