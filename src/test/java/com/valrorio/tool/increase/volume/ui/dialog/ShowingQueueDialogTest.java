/*
 * Checks the queue sheet opened from the playing card. setUp starts the service with A, B and C
 * and builds a controller on its session, which reports the playing media id. It opens the playing
 * card, taps play and then the queue button, and keeps the sheet that LibraryFixture.tab finds. In
 * these tests A is media id "1" and B is "2". Each test starts with A current and all three songs
 * queued.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.PlayQueue;
import com.SessionBridge;
import com.ShowingQueue;
import com.Song;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.PlayingCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class ShowingQueueDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MediaControllerCompat controller;
    private PlayingCardActivity card;
    private ShowingQueueDialog sheet;
    private Song a, b, c;

    /** Plays A from the playing card and opens the queue sheet there. */
    @Before
    public void setUp() throws Exception {
        controller = new MediaControllerCompat(context, SessionBridge.startService("A", "B", "C").getSessionToken());
        a = SessionBridge.songs.get(0);
        b = SessionBridge.songs.get(1);
        c = SessionBridge.songs.get(2);
        card = Robolectric.buildActivity(PlayingCardActivity.class).setup().get();
        SessionBridge.idle();
        // Tapping play before opening the sheet makes A current. The removal and drag tests rely
        // on that.
        click(card.findViewById(R.id.iv_play));
        click(card.findViewById(R.id.iv_queue));
        sheet = com.LibraryFixture.tab(card, ShowingQueueDialog.class);
    }

    private View view(int id) {
        return sheet.getView().findViewById(id);
    }

    private static void click(View view) {
        com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click(view);
    }

    private View row(int listId, int position) {
        return com.valrorio.tool.increase.volume.ui.activity.ScreenActions.row((RecyclerView) view(listId), position);
    }

    private String playingId() {
        return controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    @Test
    public void tappingARowPlaysIt() {
        click(row(R.id.rv_queue, 1));
        // Queue row 1 is B, so B's media id "2" must become the playing one.
        assertEquals("2", playingId());
    }

    @Test
    public void removingTheCurrentSongPlaysTheNextOne() {
        // Removing row 0, the current song A, leaves B and C and moves playback on to B. The mode
        // label then counts two songs, with two spaces before the count.
        click(row(R.id.rv_queue, 0).findViewById(R.id.iv_remove));
        assertEquals(Arrays.asList(b, c), ShowingQueue.getQueue());
        assertEquals("2", playingId());
        assertEquals("Repeat all  (2)", ((TextView) view(R.id.tv_mode)).getText().toString());
    }

    @Test
    public void manageModeRemovesAllSelectedSongsAndTheEmptyQueueClosesTheCard() {
        click(view(R.id.iv_multi_pick));
        assertEquals(View.VISIBLE, view(R.id.layout_manage).getVisibility());
        // Multi-pick swaps in the manage layout. The normal queue is hidden with INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, view(R.id.layout_queue).getVisibility());
        click(view(R.id.btn_select_all));
        TextView remove = (TextView) view(R.id.tv_remove);
        assertTrue(remove.isEnabled());
        assertEquals("Remove (3)", remove.getText().toString());

        // Removing all three songs empties the play queue. The sheet is then expected to be
        // dismissed and the playing card to finish.
        click(remove);
        assertTrue(PlayQueue.isEmpty());
        assertFalse(sheet.isAdded());
        assertTrue(card.isFinishing());
    }

    @Test
    public void draggingARowReordersTheQueueAndKeepsTheCurrentSong() {
        click(view(R.id.iv_multi_pick));
        // Dragging manage row 0 to position 2 moves A to the end, giving B, C, A. A stays current,
        // and the controller still reports media id "1".
        com.valrorio.tool.increase.volume.ui.activity.ScreenActions.drag((RecyclerView) view(R.id.rv_manage_song), 0, 2);
        SessionBridge.idle();
        assertEquals(Arrays.asList(b, c, a), PlayQueue.getQueue());
        assertEquals(a, PlayQueue.getCurrentSong());
        assertEquals("1", playingId());
        // After Done, the normal queue list is expected to show the new order, with B in the first
        // row.
        click(view(R.id.btn_done));
        TextView firstRow = row(R.id.rv_queue, 0).findViewById(R.id.tv_content);
        assertTrue(firstRow.getText().toString().startsWith("B"));
    }
}
