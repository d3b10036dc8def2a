/*
 * Opens the music activity with the library fixture and checks the Albums grid. It expects three
 * albums, with the second showing album "Second" by artist "Bob". Tapping that item must start
 * ManageAlbumSongActivity with the album's id passed as the string extra KEY_ALBUM_ID, which is
 * "11" for this album.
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
import com.valrorio.tool.increase.volume.ui.activity.ManageAlbumSongActivity;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Albums tab: an item per album with its name and artist; a tap opens its songs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class AlbumFragmentTest {

    @Test
    public void albumsAreListedAndOpened() {
        MusicActivity activity = LibraryFixture.open();
        RecyclerView grid = LibraryFixture.tab(activity, AlbumFragment.class).getView().findViewById(R.id.rv_album);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Adapter position 1 is the second album here. A count of three for three albums shows the
        // grid has no header row ahead of the data.
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Second", ((TextView) second.findViewById(R.id.tv_album)).getText().toString());
        assertEquals("Bob", ((TextView) second.findViewById(R.id.tv_artist)).getText().toString());

        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageAlbumSongActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("KEY_ALBUM_ID"));
    }
}
