/*
 * Adds a fourth song under /sd/other to the fixture library, whose three songs live under /music,
 * then opens LocalFolderActivity, which lists one row per folder. Tests read rows by index and
 * open a folder's options through its more button. They then check the PlayQueue and ShowingQueue
 * that the options change and the intents the options start.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.row;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FakeMediaProvider;
import com.LibraryFixture;
import com.PlayQueue;
import com.SessionBridge;
import com.ShowingQueue;
import com.Song;
import com.valrorio.tool.increase.volume.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The folder list and the options of a folder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class LocalFolderActivityTest {
    private LocalFolderActivity activity;
    private RecyclerView list;
    private List<Song> songs;
    private Song night;

    @Before
    public void setUp() {
        LibraryFixture.library();
        songs = LibraryFixture.songs;
        // Its path puts it in a second folder, the one listed with a single song.
        night = FakeMediaProvider.addSong(4, "Night", 13, "Fourth", 22, "Cy", "/sd/other/4.mp3");
        activity = Robolectric.buildActivity(LocalFolderActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    // Reads the text of one view inside the list row at that position.
    private String text(int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    // Opens the options dialog of the folder at that row and clicks one entry, taken from the
    // latest shown dialog.
    private void option(int folder, int id) {
        click(row(list, folder).findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void foldersAreListedAndOpened() {
        // Each folder row shows the last path segment, the full path and a count that says song
        // for one and songs for more.
        assertEquals(asList("music", "/music", "3 songs", "other", "/sd/other", "1 song"), asList(text(0, R.id.tv_folder_name),
                text(0, R.id.tv_folder_path), text(0, R.id.tv_song_count), text(1, R.id.tv_folder_name),
                text(1, R.id.tv_folder_path), text(1, R.id.tv_song_count)));
        row(list, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageLocalFolderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/music", open.getStringExtra("KEY_FOLDER_PATH"));
    }

    @Test
    public void folderOptionsQueueAndAddToPlaylist() {
        // Row 1 is /sd/other. The queue already holds the three /music songs, so adding appends
        // night at the end, and both queues must match.
        option(1, R.id.tv_add_to_queue);
        assertEquals(asList(songs.get(0), songs.get(1), songs.get(2), night), PlayQueue.getQueue());
        assertEquals(asList(songs.get(0), songs.get(1), songs.get(2), night), ShowingQueue.getQueue());
        // Play next moves night from the end to right after the first song, rather than adding a
        // second copy.
        option(1, R.id.tv_play_next);
        assertEquals(asList(songs.get(0), night, songs.get(1), songs.get(2)), PlayQueue.getQueue());
        // Play next on /music moves its songs 2 and 3 back in front of night, which restores the
        // original order, and the showing queue follows.
        option(0, R.id.tv_play_next);
        assertEquals(asList(songs.get(0), songs.get(1), songs.get(2), night), PlayQueue.getQueue());
        assertEquals(asList(songs.get(0), songs.get(1), songs.get(2), night), ShowingQueue.getQueue());
        option(1, R.id.tv_add_to_playlist);
        // Add to playlist sends only night's id 4 and shows layout_bg.
        assertEquals(singletonList("4"), shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("KEY_SONG_IDS"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bg).getVisibility());
    }
}
