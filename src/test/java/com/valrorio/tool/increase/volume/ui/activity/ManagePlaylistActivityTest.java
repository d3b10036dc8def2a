/*
 * Drives the manage-playlists screen through Robolectric against three stored playlists named A, B
 * and C, and checks both what the screen shows and what the repository holds afterwards. setUp
 * seeds the library, appends the playlists, builds the activity and then idles, so the rows are
 * loaded before any test touches them. stored() reads the ids back in repository order, so every
 * assertion checks the persisted order rather than only the adapter.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.click;
import static com.valrorio.tool.increase.volume.ui.activity.ScreenActions.row;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.Playlist;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Multi-select delete and drag reorder of the user's playlists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class ManagePlaylistActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ManagePlaylistActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        LibraryFixture.library();
        // Each call appends after whatever is already stored, so storage ends up ordered
        // DefaultPlaylist, A, B, C.
        for (String id : new String[]{"A", "B", "C"}) ScreenActions.playlist(context, id, emptyList());
        activity = Robolectric.buildActivity(ManagePlaylistActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        // Idling after setup lets the playlists load into the adapter before row() looks for view
        // holders.
        LibraryFixture.idle();
    }

    private List<String> stored() {
        List<String> ids = new ArrayList<>();
        for (Playlist p : PlaylistRepository.getPlaylists(context)) ids.add(p.id);
        return ids;
    }

    @Test
    public void deleteLabelCountsTheSelectionAndDeletesIt() {
        TextView remove = activity.findViewById(R.id.tv_remove);
        assertEquals("Delete", remove.getText().toString());
        assertFalse(remove.isEnabled());
        // The list shows only the three user playlists, so row 0 is A and row 2 is C. Selecting
        // both and then tapping C again leaves A as the only selected row.
        row(list, 0).performClick();
        row(list, 2).performClick();
        assertEquals("Delete  (2)", remove.getText().toString());
        assertTrue(remove.isEnabled());
        row(list, 2).performClick();
        assertEquals("Delete  (1)", remove.getText().toString());

        click(remove);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // Only A was selected, so it alone is gone. Favorites stays stored even though it never
        // appears as a row, which is why the adapter count drops from three to two.
        assertEquals(asList("DefaultPlaylist", "B", "C"), stored());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Delete", remove.getText().toString());
    }

    @Test
    public void dragReordersAndFavoritesStayFirst() {
        // Dragging row 0 (A) onto row 2 (C) gives B, C, A among the user playlists, and
        // DefaultPlaylist keeps first place in storage.
        ScreenActions.drag(list, 0, 2);
        assertEquals(asList("DefaultPlaylist", "B", "C", "A"), stored());
    }
}
