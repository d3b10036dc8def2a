/*
 * Binds artist rows that show a name and a plural song count. The artist id is taken from the
 * artist's first song. That id serves both the playing check against PlayQueue's current song and
 * the extra passed to ManageArtistSongActivity on a tap. gifTagEnabled, set only through
 * setGifTagEnabled, picks the animated or the still tag image for every row.
 */
package com.valrorio.tool.increase.volume.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Artist;
import com.PlayQueue;
import com.Song;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.ManageArtistSongActivity;

/**
 * One row per artist: name and song count, the playing tag on the current song's artist; a tap
 * opens that artist's songs.
 */
public class RecyclerArtistAdapter extends BaseQuickAdapter<Artist, BaseViewHolder> {
    private boolean gifTagEnabled;

    public RecyclerArtistAdapter() {
        super(R.layout.recycler_item_artist);
    }

    @Override
    public void convert(BaseViewHolder holder, Artist artist) {
        // Reads element 0, so every Artist bound here is expected to hold at least one song.
        String artistId = artist.getSongs().get(0).artistId;
        int count = artist.getSongs().size();
        holder.setText(R.id.tv_artist, artist.getName());
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        holder.setText(R.id.tv_song_count, mContext.getResources().getQuantityString(R.plurals.song_count, count, count));

        Song current = PlayQueue.getCurrentSong();
        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        // Set on every bind because rows are recycled. The tag shows on rows whose id matches the
        // current song's artistId.
        ivTagPlaying.setVisibility(current != null && TextUtils.equals(current.artistId, artistId) ? View.VISIBLE : View.GONE);
        Glide.with(mContext)
                .load(gifTagEnabled ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                .into(ivTagPlaying);

        // The listener captures artistId at bind time, so a recycled row opens the artist it
        // currently shows.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, ManageArtistSongActivity.class).putExtra("KEY_ARTIST_ID", artistId)));
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the new tag image appears without waiting for a
     * scroll.
     */
    public final void setGifTagEnabled(boolean enabled) {
        gifTagEnabled = enabled;
        notifyDataSetChanged();
    }
}
