/*
 * Checks the Artists list in the music activity: two artists, Ann with two songs and Bob with one.
 * The count text is expected to use the singular for one song. The playing tag shows only on the
 * row of the artist who owns the current song. Tapping Bob must start ManageArtistSongActivity
 * with the string extra KEY_ARTIST_ID set to "21".
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.SessionBridge;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.ManageArtistSongActivity;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Artists tab: a row per artist with its song count and playing tag; a tap opens its songs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class ArtistFragmentTest {

    @Test
    public void artistsAreListedAndOpened() {
        MusicActivity activity = LibraryFixture.open();
        RecyclerView list = LibraryFixture.tab(activity, ArtistFragment.class).getView().findViewById(R.id.rv_artist);
        assertEquals(2, list.getAdapter().getItemCount());
        // Unlike the song and playlist lists, adapter positions 0 and 1 are the two artists
        // themselves, with no header before them.
        View ann = list.findViewHolderForAdapterPosition(0).itemView;
        View bob = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.tv_artist)).getText().toString());
        assertEquals("2 songs", ((TextView) ann.findViewById(R.id.tv_song_count)).getText().toString());
        assertEquals("1 song", ((TextView) bob.findViewById(R.id.tv_song_count)).getText().toString());
        // the current song, "Morning", is Ann's
        assertEquals(View.VISIBLE, ann.findViewById(R.id.iv_tag_playing).getVisibility());
        // The tag on a row that is not playing is GONE, not INVISIBLE, so it takes no space.
        assertEquals(View.GONE, bob.findViewById(R.id.iv_tag_playing).getVisibility());

        bob.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageArtistSongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("21", intent.getStringExtra("KEY_ARTIST_ID"));
    }
}
