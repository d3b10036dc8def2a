/*
 * Binds album rows from the Song that each Album's getInfo returns, so the cover, both text fields
 * and the album id all come from that one song. The album id serves both the playing check against
 * PlayQueue's current song and the extra sent on a tap. gifTagEnabled can only be changed through
 * setGifTagEnabled, and it picks the animated or the still tag image for every row.
 */
package com.valrorio.tool.increase.volume.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Album;
import com.PlayQueue;
import com.Song;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.ManageAlbumSongActivity;

/**
 * One item per album in the caller's layout: the cover of its first song, name and artist, the
 * playing tag on the current song's album; a tap opens that album's songs.
 */
public class RecyclerAlbumAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {
    private boolean gifTagEnabled;

    public RecyclerAlbumAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, Album album) {
        Song info = album.getInfo();
        // The Song itself is the Glide model, and the placeholder shows while the cover loads.
        Glide.with(mContext).load(info)
                .placeholder(R.drawable.ic_large_album_default)
                .centerCrop()
                .into((ImageView) holder.getView(R.id.iv_thumb));
        holder.setText(R.id.tv_album, info.albumName);
        holder.setText(R.id.tv_artist, info.artistName);

        Song current = PlayQueue.getCurrentSong();
        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        // Visibility is set in both branches because holders are recycled. TextUtils.equals treats
        // two null ids as equal, and a null against a value as different.
        ivTagPlaying.setVisibility(current != null && TextUtils.equals(current.albumId, info.albumId) ? View.VISIBLE : View.GONE);
        Glide.with(mContext)
                .load(gifTagEnabled ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                .into(ivTagPlaying);

        // The id is captured at bind time, so a recycled row always opens the album it currently
        // shows.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, ManageAlbumSongActivity.class).putExtra("KEY_ALBUM_ID", info.albumId)));
    }

    /**
     * Rebinds every row so visible tags switch to the new image at once.
     */
    public final void setGifTagEnabled(boolean enabled) {
        gifTagEnabled = enabled;
        notifyDataSetChanged();
    }
}
