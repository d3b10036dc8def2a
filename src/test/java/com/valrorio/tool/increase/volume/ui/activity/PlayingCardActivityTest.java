/*
 * Exercises the playing card against a media session started by SessionBridge with a queue of
 * three songs titled A, B and C. A MediaControllerCompat on that session lets the tests read the
 * playback state the service reports. The click helper presses a card view and then idles
 * SessionBridge, so the command reaches the session and the card redraws before any assertion
 * runs. image() reports which drawable resource an ImageView was created from, which is how the
 * play, mode and favorite state is checked on screen.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.FakeMediaProvider;
import com.PlayQueue;
import com.PlaylistRepository;
import com.SessionBridge;
import com.valrorio.tool.increase.volume.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class PlayingCardActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MediaControllerCompat controller;
    private PlayingCardActivity card;

    @Before
    public void setUp() throws Exception {
        // Starting the service first gives the controller a session token to attach to.
        controller = new MediaControllerCompat(context, SessionBridge.startService("A", "B", "C").getSessionToken());
        card = Robolectric.buildActivity(PlayingCardActivity.class).setup().get();
        // Idling lets the card's connection to the session settle before any test clicks.
        SessionBridge.idle();
    }

    private void click(int id) {
        card.findViewById(id).performClick();
        SessionBridge.idle();
    }

    private String title() {
        return ((TextView) card.findViewById(R.id.tv_song_name)).getText().toString();
    }

    private int image(int id) {
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPauseNextPreviousAndSeekFromTheCard() {
        // The first play press starts song A and switches the button to the pause drawable.
        click(R.id.iv_play);
        assertEquals("A", title());
        assertEquals(R.drawable.seletor_pause_btn, image(R.id.iv_play));
        click(R.id.iv_next);
        assertEquals("B", title());
        click(R.id.iv_previous);
        assertEquals("A", title());

        // Pressing play again while playing pauses the session and restores the play drawable.
        click(R.id.iv_play);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
        assertEquals(R.drawable.seletor_play_btn, image(R.id.iv_play));
        SeekBar seekBar = card.findViewById(R.id.sb_progress);
        // setProgress alone does not seek. The seek is sent when the listener's
        // onStopTrackingTouch fires, and the position becomes 600 while the state stays paused, so
        // seeking does not resume playback.
        seekBar.setProgress(600);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        SessionBridge.idle();
        assertEquals(600, controller.getPlaybackState().getPosition());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
    }

    @Test
    public void thePlayModeCyclesWithItsIcon() {
        // The mode cycles through three states: 0 (loop all) to 1 (shuffle) to loop single, and
        // the third press wraps back to 0.
        click(R.id.iv_mode);
        assertEquals(1, PlayQueue.getPlayMode());
        assertEquals(R.drawable.seletor_playing_card_shuffle, image(R.id.iv_mode));
        click(R.id.iv_mode);
        assertEquals(R.drawable.seletor_playing_card_loop_single, image(R.id.iv_mode));
        click(R.id.iv_mode);
        assertEquals(0, PlayQueue.getPlayMode());
        assertEquals(R.drawable.seletor_playing_card_loop_all, image(R.id.iv_mode));
    }

    @Test
    public void theFavoriteButtonTogglesTheCurrentSong() {
        // Play first so there is a current song for the favorite button to act on.
        click(R.id.iv_play);
        // Each press toggles the current song in favorites, and the button's selected state
        // mirrors the result.
        click(R.id.iv_favorite);
        assertTrue(PlaylistRepository.isFavorite(context, SessionBridge.songs.get(0)));
        assertTrue(card.findViewById(R.id.iv_favorite).isSelected());
        click(R.id.iv_favorite);
        assertFalse(PlaylistRepository.isFavorite(context, SessionBridge.songs.get(0)));
        assertFalse(card.findViewById(R.id.iv_favorite).isSelected());

        // A third press makes the song a favorite again. After the provider is replaced, a fourth
        // press leaves it a favorite with the button still selected, so in that case the toggle
        // does not remove it.
        click(R.id.iv_favorite);
        FakeMediaProvider.install(); // another app deleted the files
        click(R.id.iv_favorite);
        assertTrue(PlaylistRepository.isFavorite(context, SessionBridge.songs.get(0)));
        assertTrue(card.findViewById(R.id.iv_favorite).isSelected());
    }

    @Test
    public void theCardClosesWhenTheQueueEmpties() {
        click(R.id.iv_play);
        // The queue is emptied and then the reprepare action is sent, and the card finishes
        // instead of staying open with nothing to show.
        PlayQueue.removeSongs(PlayQueue.getQueue());
        controller.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", new Bundle());
        SessionBridge.idle();
        assertTrue(card.isFinishing());
    }
}
