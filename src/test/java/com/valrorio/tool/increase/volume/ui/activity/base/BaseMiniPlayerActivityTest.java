/*
 * Checks the mini player shared by list screens, using the "last added" playlist screen as its
 * host. setUp starts the media service with songs A, B and C, builds a controller on its session
 * token, empties the shown queue and waits for the list to fill. The tests tap rows and mini
 * player controls through ScreenActions. They then check the play queue, the controller's playback
 * state and the next started activity. The controller reads what the session reports, so the
 * assertions do not rest only on the views.
 */
package com.valrorio.tool.increase.volume.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.PlayQueue;
import com.Playlist;
import com.SessionBridge;
import com.ShowingQueue;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.PlayingCardActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistLastAddedActivity;
import com.valrorio.tool.increase.volume.ui.dialog.ShowingQueueDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class BaseMiniPlayerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MediaControllerCompat controller;
    private PlaylistLastAddedActivity screen;

    /** The "last added" list of A, B, C, with nothing queued yet. */
    @Before
    public void setUp() throws Exception {
        controller = new MediaControllerCompat(context, SessionBridge.startService("A", "B", "C").getSessionToken());
        // The first test expects the mini player background to be GONE before any tap, which holds
        // only because the shown queue starts empty.
        ShowingQueue.setQueue(new ArrayList<>(), null);
        screen = Robolectric.buildActivity(PlaylistLastAddedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_song);
        // The list fills off the main thread. This polls up to 100 times, 20 ms apart, so it waits
        // about two seconds at most, and it stops once three rows exist. If the rows never arrive,
        // nothing fails here; the later row lookup fails instead.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(20);
            SessionBridge.idle();
        }
    }

    private void click(View view) {
        com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click(view);
    }

    private View row(int position) {
        return com.valrorio.tool.increase.volume.ui.activity.ScreenActions.row(screen.findViewById(R.id.rv_song), position);
    }

    @Test
    public void aTappedRowPlaysInTheMiniPlayerWhichControlsIt() {
        assertEquals(View.GONE, screen.findViewById(R.id.layout_bg).getVisibility());
        View tapped = row(1);
        String title = ((TextView) tapped.findViewById(R.id.tv_song_name)).getText().toString();
        click(tapped);
        assertEquals(title, PlayQueue.getCurrentSong().title);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bg).getVisibility());
        RecyclerView bar = screen.findViewById(R.id.rv_queue);
        // The queue bar needs an explicit measure and layout, here 320 by 56 pixels, before
        // RecyclerView creates a child. Without them getChildAt(0) has nothing to return.
        bar.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 320, 56);
        assertEquals(title, ((TextView) bar.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());

        // The mini play button toggles: the first tap pauses and the second resumes.
        click(screen.findViewById(R.id.iv_mini_play));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
        click(screen.findViewById(R.id.iv_mini_play));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());

        click(screen.findViewById(R.id.layout_mini_player));
        assertEquals(PlayingCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The queue button is expected to add a ShowingQueueDialog to the host screen.
        click(screen.findViewById(R.id.iv_mini_queue));
        assertTrue(com.LibraryFixture.tab(screen, ShowingQueueDialog.class).isAdded());
    }

    @Test
    public void playingAListStartsItsFirstSongInThePlayingCardAndAnEmptyOneOnlySaysSo() {
        click(screen.findViewById(R.id.tv_play_all));
        assertEquals(ShowingQueue.getQueue().get(0), PlayQueue.getCurrentSong());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.getPlaybackState().getState());
        assertEquals(PlayingCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // An empty playlist only raises the toast. The queue still holds the three songs from play
        // all, so nothing was replaced.
        Playlist.play(screen, new Playlist("p"));
        assertEquals(context.getString(R.string.toast_nothing_to_play), ShadowToast.getTextOfLatestToast());
        assertEquals(3, PlayQueue.getQueue().size());
    }
}
