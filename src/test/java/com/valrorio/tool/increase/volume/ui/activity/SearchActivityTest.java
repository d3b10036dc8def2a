/*
 * Drives the search screen through its text field and reads back which result sections are visible
 * and how many items each holds. search types a query, waits for the activity's search task to
 * finish, then packs the three sections into one string such as "2 1 -1", adding " empty" when the
 * empty layout shows. Each assertion therefore checks the whole result state at once. The library
 * fixture must be loaded before the activity is built, because the searches run over its songs.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.LibraryFixture;
import com.SessionBridge;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrorio.tool.increase.volume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Search by title, artist, album and pinyin, the empty result and the clear button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class SearchActivityTest {
    private SearchActivity activity;

    /** Types the query and gives the counts of songs, artists and albums found, -1 for a hidden section. */
    private String search(String query) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(query);
        // The search runs on an AsyncTask kept in the activity's searchTask field. Waiting for
        // FINISHED keeps the counts from being read off lists the task has not yet filled.
        LibraryFixture.idleUntil(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(activity, "searchTask"))
                .getStatus() == AsyncTask.Status.FINISHED);
        return count(R.id.layout_song, R.id.rv_song) + " " + count(R.id.layout_artist, R.id.rv_artist) + " "
                + count(R.id.layout_album, R.id.rv_album) + (shown(R.id.layout_empty_songs) ? " empty" : "");
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int count(int section, int list) {
        // A hidden section gives -1 without reading its adapter, so a list left under a hidden
        // section is never counted.
        return shown(section) ? ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter()).getData().size() : -1;
    }

    @Test
    public void searchMatchesTitlesArtistsAlbumsAndPinyin() {
        LibraryFixture.library();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("1 -1 -1", search("morn"));
        // Surrounding spaces are ignored and the match is case-insensitive: " ANN " finds two
        // songs and one artist, and no album.
        assertEquals("2 1 -1", search(" ANN "));
        assertEquals("-1 -1 1", search("second"));
        // "你好" reads NI HAO
        assertEquals("1 -1 -1", search("hao"));
        // A query with no match hides all three sections and shows the empty layout. The clear
        // button stays visible because the field still holds text.
        assertEquals("-1 -1 -1 empty", search("zzz"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_clear).getVisibility());

        activity.findViewById(R.id.iv_clear).performClick();
        LibraryFixture.idle();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_clear).getVisibility());
        // An empty query shows no sections and also no empty layout, which sets it apart from a
        // query that matches nothing.
        assertEquals("-1 -1 -1", search(""));
    }
}
