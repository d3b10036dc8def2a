/*
 * Builds three songs and marks the second as current in the static ShowingQueue. It then binds
 * them through RecyclerSongAdapter to a RecyclerView that is measured and laid out by hand, and
 * checks each row's serial text and the visibility of its playing tag.
 */
package com.valrorio.tool.increase.volume.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ShowingQueue;
import com.Song;
import com.valrorio.tool.increase.volume.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerSongAdapterTest {

    @Test
    public void rowsAreNumberedAndTheCurrentSongIsTaggedInsteadOfNumbered() {
        Context context = RuntimeEnvironment.getApplication();
        List<Song> songs = new ArrayList<>();
        for (String id : Arrays.asList("1", "2", "3")) {
            songs.add(new Song(id, "Song " + id, 0, 0, 0, "/music/" + id + ".mp3", 0, "1", "Album", "1", "Artist"));
        }
        // Set before binding, because the row tagging is expected to follow the current song of
        // ShowingQueue.
        ShowingQueue.setQueue(songs, songs.get(1));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        RecyclerSongAdapter adapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        adapter.bindToRecyclerView(list);
        adapter.setNewData(songs);
        // Robolectric lays nothing out by itself. An exact 320 by 470 measure and layout makes the
        // list create holders for all three rows; without it, findViewHolderForAdapterPosition
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);

        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView serial = row.findViewById(R.id.tv_serial);
            // Serials are positions from one with a leading zero, so row 0 shows 01. The current
            // row keeps its number but hides it as INVISIBLE, which keeps its space, while the
            // other rows' tags are GONE.
            assertEquals("0" + (i + 1), serial.getText().toString());
            assertEquals(i == 1 ? View.INVISIBLE : View.VISIBLE, serial.getVisibility());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_tag_playing).getVisibility());
        }
    }
}
