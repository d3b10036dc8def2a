/*
 * Exercises each entry of the per-song options dialog in the Songs tab of the music activity.
 * choose taps the row's more button at data index plus one, because of the header. It then taps
 * one option and asserts the dialog has closed itself, so every option is expected to dismiss it.
 * The tests check the play queue and the shown queue, which are expected to match, along with the
 * toast text and the next started intent. Deleting is followed through the confirm dialog, the
 * adapter, the loader, both queues and the favorites playlist. The case where the file cannot be
 * removed is covered too.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.NormalSongLoader;
import com.PlayQueue;
import com.Playlist;
import com.PlaylistRepository;
import com.SessionBridge;
import com.ShowingQueue;
import com.Song;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerSongAdapter;
import com.valrorio.tool.increase.volume.ui.activity.AddToPlaylistActivity;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;
import com.valrorio.tool.increase.volume.ui.fragment.SongFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Each option of a song row's menu in the Songs tab, and deleting a song file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class OptionsSongDialogTest {
    private MusicActivity activity;

    /** Opens the menu of song i ("Morning", "你好", "Evening") and taps one option. */
    private void choose(int i, int option) {
        RecyclerView list = LibraryFixture.tab(activity, SongFragment.class).getView().findViewById(R.id.rv_song);
        // position 0 is the ad header
        list.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.iv_more).performClick();
        LibraryFixture.idle();
        OptionsSongDialog dialog = LibraryFixture.tab(activity, OptionsSongDialog.class);
        dialog.getView().findViewById(option).performClick();
        LibraryFixture.idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void playNextAndAddToQueue() {
        activity = LibraryFixture.open();
        List<Song> songs = LibraryFixture.songs;
        choose(2, R.id.tv_play_next);
        // Play next on Evening, song 2, moves it to index 1, right behind the first song. The
        // order becomes songs 0, 2, 1 and no entry is duplicated.
        assertEquals(Arrays.asList(songs.get(0), songs.get(2), songs.get(1)), PlayQueue.getQueue());
        assertEquals(PlayQueue.getQueue(), ShowingQueue.getQueue());
        assertEquals(activity.getString(R.string.play_next), ShadowToast.getTextOfLatestToast());

        // Cutting the shown queue down to the first song sets up the add case. The play queue is
        // also expected to end with exactly two songs, so setting the shown queue drives the play
        // queue here as well. Add to queue appends song 1 at the end.
        ShowingQueue.setQueue(songs.subList(0, 1), null);
        choose(1, R.id.tv_add_to_queue);
        assertEquals(songs.subList(0, 2), PlayQueue.getQueue());
        assertEquals(songs.subList(0, 2), ShowingQueue.getQueue());
        assertEquals(activity.getString(R.string.toast_add_to_queue_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistRingtoneAndShareOpenTheirScreens() {
        activity = LibraryFixture.open();
        // Add to playlist is expected to start AddToPlaylistActivity and not act in place.
        choose(0, R.id.tv_add_to_playlist);
        assertEquals(AddToPlaylistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // without write-settings access the settings screen opens instead
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        choose(0, R.id.tv_ringtone);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        choose(0, R.id.tv_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, so the real send intent sits in the chooser's
        // EXTRA_INTENT. Its stream must be the first song's uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LibraryFixture.songs.get(0).getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletingASongFileRemovesItEverywhere() {
        activity = LibraryFixture.open();
        Song evening = LibraryFixture.songs.get(2);
        // Evening is first toggled into the first playlist, so the test can show that deleting the
        // file also takes the song out of playlists.
        PlaylistRepository.toggleSongInPlaylist(activity, evening);
        choose(2, R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm message is expected to quote the song title.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString().contains("\"Evening\""));
        confirm.findViewById(R.id.tv_delete).performClick();
        RecyclerView list = LibraryFixture.tab(activity, SongFragment.class).getView().findViewById(R.id.rv_song);
        // The delete completes asynchronously. The test waits until the adapter holds two songs
        // before it checks the other lists.
        LibraryFixture.idleUntil(() -> ((RecyclerSongAdapter) list.getAdapter()).getData().size() == 2);

        assertFalse(confirm.isShowing());
        assertEquals(activity.getString(R.string.toast_delete_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(((RecyclerSongAdapter) list.getAdapter()).getData().contains(evening));
        assertFalse(NormalSongLoader.getAllSongs(activity).contains(evening));
        assertFalse(PlayQueue.getQueue().contains(evening));
        assertFalse(ShowingQueue.getQueue().contains(evening));
        Playlist favorites = PlaylistRepository.getPlaylists(activity).get(0);
        assertFalse(favorites.songs.contains(evening));

        // a file in a read-only location stays, and so does its song
        Song morning = ((RecyclerSongAdapter) list.getAdapter()).getData().get(0);
        // Pointing the song's data path at a kernel file makes the file deletion fail. The failure
        // toast is then expected, and the adapter, the loader and the queue must all keep the
        // song.
        morning.data = "/proc/version";
        choose(0, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        LibraryFixture.idle();
        assertEquals(activity.getString(R.string.toast_delete_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(((RecyclerSongAdapter) list.getAdapter()).getData().contains(morning));
        assertTrue(NormalSongLoader.getAllSongs(activity).contains(morning));
        assertTrue(PlayQueue.getQueue().contains(morning));
    }
}
