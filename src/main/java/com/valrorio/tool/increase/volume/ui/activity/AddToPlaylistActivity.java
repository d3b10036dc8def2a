/*
 * Receives song ids through start and resolves them in onCreate against NormalSongLoader's full
 * song list, then lists every saved playlist. Picking a row, or confirming a new playlist in
 * UpdatePlaylistDialog, runs addSongsTo. addSongsTo merges the songs into the playlist, saves it
 * through PlaylistRepository, posts a TOGGLE_SONGS_IN_PLAYLIST event and finishes, so one pick
 * ends the screen.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NormalSongLoader;
import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.dialog.UpdatePlaylistDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the playlist (or creates a new one) that the given songs go into, then closes.
 */
public class AddToPlaylistActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate and only read after that.
     */
    private final List<Song> songs = new ArrayList<>();

    public static void start(Context context, List<String> songIds) {
        Intent intent = new Intent(context, AddToPlaylistActivity.class);
        // Copied into an ArrayList because the extra requires that type, whatever List the caller
        // passes.
        intent.putStringArrayListExtra("KEY_SONG_IDS", new ArrayList<>(songIds));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_playlist);
        // A set gives fast lookups. The songs keep the loader's order rather than the order of the
        // ids, and ids without a matching song are dropped.
        Set<String> songIds = new HashSet<>(getIntent().getStringArrayListExtra("KEY_SONG_IDS"));
        for (Song song : NormalSongLoader.getAllSongs(this)) {
            if (songIds.contains(song.id)) {
                songs.add(song);
            }
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The new playlist from the dialog goes to the same addSongsTo that a row tap uses.
        findViewById(R.id.layout_new_playlist).setOnClickListener(v -> UpdatePlaylistDialog.show(this, this::addSongsTo));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<Playlist, BaseViewHolder> adapter =
                new BaseQuickAdapter<Playlist, BaseViewHolder>(R.layout.recycler_item_add_to_playlist) {
                    @Override
                    protected void convert(BaseViewHolder holder, Playlist playlist) {
                        int songCount = playlist.songs.size();
                        // The favorite playlist gets its own icon; every other playlist gets the
                        // default one.
                        holder.setImageResource(R.id.iv_thumb_bg, Playlist.isFavorite(mContext, playlist)
                                ? R.drawable.ic_playlist_favorite : R.drawable.ic_playlist_default);
                        holder.setText(R.id.tv_playlist, playlist.name);
                        holder.setText(R.id.tv_song_count, mContext.getResources()
                                .getQuantityString(R.plurals.song_count, songCount, songCount));
                    }
                };
        adapter.bindToRecyclerView(recyclerView);
        // The playlist is read from the adapter at the tapped position.
        adapter.setOnItemClickListener((a, view, position) -> addSongsTo(adapter.getItem(position)));
        adapter.setNewData(PlaylistRepository.getPlaylists(this));
    }

    /** Adds the songs the playlist lacks, saves it and announces the change. */
    private void addSongsTo(Playlist playlist) {
        for (Song song : songs) {
            // Duplicates are found with List.contains, which relies on Song's equals. For example,
            // songs A and B added to a playlist that already holds A leave it as A, B.
            if (!playlist.songs.contains(song)) {
                playlist.songs.add(song);
            }
        }
        PlaylistRepository.savePlaylist(this, playlist);
        // The event carries every requested song, including songs that were already in the
        // playlist.
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST").post(new Pair<Playlist, List<Song>>(playlist, songs));
        Toast.makeText(this, R.string.pl_toast_added_to_playlist, Toast.LENGTH_SHORT).show();
        // Finishes right after saving, so the screen handles a single playlist.
        finish();
    }
}
