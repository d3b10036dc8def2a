/*
 * Shows playlists in a list with one native ad row fixed at index 1, which holds a null entry in
 * the data list. setNewData inserts that null, getDefItemViewType picks the ad layout for index 1,
 * and convert either binds the loaded ad or hides the ad view. When the ad load started in the
 * constructor finishes, that row is refreshed. Each playlist row opens a popup menu whose play,
 * rename and delete actions call the player or dialogs. Rows change through removePlaylists,
 * updatePlaylist and addPlaylistAt, and inserts never go into the first two slots.
 */
package com.valrorio.tool.increase.volume.adapter;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.AdUnits;
import com.DisplayUtils;
import com.EventTracker;
import com.NativeAdListener;
import com.NativeAdLoader;
import com.Playlist;
import com.PlayerActivity;
import com.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.dialog.ConfirmDeletePlaylistDialog;
import com.valrorio.tool.increase.volume.ui.dialog.UpdatePlaylistDialog;
import com.valrorio.tool.increase.volume.view.NativeAdTemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;

public class RecyclerPlaylistAdapter extends BaseQuickAdapter<Playlist, BaseViewHolder> {
    /**
     * View type ids compared in getDefItemViewType, onCreateDefViewHolder and convert; adPosition
     * is the data index of the null ad placeholder.
     */
    private final int adViewType = 1110;
    private final int playlistViewType = 1111;
    private final int adPosition = 1;
    public UnifiedNativeAd nativeAd;

    public RecyclerPlaylistAdapter() {
        super(R.layout.recycler_item_playlist_main);

        NativeAdLoader.loadNativeAd(AdUnits.senaryAdUnits, new NativeAdListener() {
            @Override
            public void onAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                super.onAdLoaded(unifiedNativeAd);
                nativeAd = unifiedNativeAd;
                // The ad row may already have been bound with its view hidden, so it is rebound to
                // show the ad.
                refreshNotifyItemChanged(adPosition);
            }
        });
    }

    /**
     * Builds the options popup beside the more button and flips it above the button when it would
     * run past the screen bottom, then wires the play, rename and delete actions.
     */
    private void showPopupMenu(final Playlist playlist, final View anchor) {
        // favorites playlist cannot be renamed and deleted
        final boolean canNotModify = Playlist.favoritesPlaylist(mContext).equals(playlist);

        // inflate content view
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_options_playlist, null);
        // Unspecified measure specs give the content's natural size, which is needed below to
        // decide where the popup fits before it is shown.
        contentView.measure(0, 0);

        // create pop menu
        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // show pop menu
        int xOff = DisplayUtils.dpToPx(mContext, 20.0F);
        int yOff = DisplayUtils.dpToPx(mContext, 11.0F);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int parentY = location[1];
        int gravity, yOffFix;
        // If the popup's bottom would pass the screen height it opens upward; e.g. an anchor at y
        // 1800, yOff 33 px, a 400 px popup and a 2000 px screen give 2233, so the else branch runs
        // and the y offset becomes -33 - 400 = -433.
        if ((parentY + yOff + contentView.getMeasuredHeight()) <= DisplayUtils.getScreenSize(mContext).y) {
            gravity = 3;
            yOffFix = yOff;
        } else {
            gravity = 4;
            yOffFix = -yOff;
        }
        // showAsDropDown measures offsets from the anchor's bottom edge, so subtracting the anchor
        // height lines the popup top up with the anchor top, while subtracting the popup height
        // places the popup above the anchor.
        pop.showAsDropDown(anchor, xOff - anchor.getWidth(), yOffFix - (gravity == 3 ? anchor.getHeight() : contentView.getMeasuredHeight()), Gravity.END);

        // init
        TextView tvPlay = contentView.findViewById(R.id.tv_play_all);
        TextView tvRename = contentView.findViewById(R.id.tv_rename);
        TextView tvDelete = contentView.findViewById(R.id.tv_delete);

        // set listeners
        tvPlay.setOnClickListener(v -> onPlayAllClick(playlist, pop, canNotModify, v));
        tvRename.setVisibility(canNotModify ? View.GONE : View.VISIBLE);
        tvRename.setOnClickListener(v -> onRenameClick(playlist, pop, v));
        tvDelete.setVisibility(canNotModify ? View.GONE : View.VISIBLE);
        tvDelete.setOnClickListener(v -> showDeleteConfirm(playlist, pop, v));

        EventTracker.logEvent(mContext, "playlist_tab", "more");
    }

    private void showDeleteConfirm(Playlist playlist, PopupWindow pop, View view) {
        // The one-element list matches the dialog's list parameter; removal runs only in the
        // dialog's confirm callback, while the popup closes at once.
        final List<Playlist> list = Collections.singletonList(playlist);
        ConfirmDeletePlaylistDialog.showDialog(mContext, list, () -> removePlaylists(list));
        pop.dismiss();
        EventTracker.logEvent(mContext, "playlist_tab", "more_delete");
    }

    /**
     * Playback starts only when the adapter's context is a PlayerActivity; the popup closes and
     * the event is logged either way, labelled by whether the playlist is the favorites one.
     */
    private void onPlayAllClick(Playlist playlist, PopupWindow pop, boolean isFavoritesList, View view) {
        if (mContext instanceof PlayerActivity) {
            Playlist.play((PlayerActivity) mContext, playlist);
        }
        pop.dismiss();
        EventTracker.logEvent(
                mContext,
                "playlist_tab",
                isFavoritesList ? "favourite_more_play" : "more_play"
        );
    }

    private void removePlaylists(List<Playlist> list) {
        // Each index is looked up afresh after earlier removals, so shifted positions stay
        // correct; playlists not in the data are skipped.
        for (Playlist playlist : list) {
            final int index = mData.indexOf(playlist);
            if (index != -1) {
                remove(index);
            }
        }
    }

    /**
     * show custom edit dialog to rename playlist
     * {@link UpdatePlaylistDialog}
     */
    private void onRenameClick(Playlist playlist, PopupWindow pop, View view) {
        UpdatePlaylistDialog.show(mContext, playlist, null);
        pop.dismiss();
        EventTracker.logEvent(mContext, "playlist_tab", "more_rename");
    }

    /**
     * Positions 0 and 1 become 2, so the first row and the ad placeholder at index 1 stay put;
     * e.g. pos 0 or 1 inserts at 2, while pos 5 stays 5.
     */
    public final void addPlaylistAt(int pos, Playlist playlist) {
        pos = pos <= 1 ? 2 : pos;
        // Calls the superclass directly because addData in this class routes back here.
        super.addData(pos, playlist);
    }

    public final void updatePlaylist(Playlist playlist) {
        // Finds the row by equals, replaces it with the new instance and rebinds it; an unknown
        // playlist is ignored.
        final int pos = mData.indexOf(playlist);
        if (pos != -1) {
            mData.set(pos, playlist);
            refreshNotifyItemChanged(pos);
        }
    }

    @Override
    public void addData(int position, Playlist data) {
        addPlaylistAt(position, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Playlist playlist) {

        // The ad row's item is the null placeholder, so this branch must return before any
        // playlist field is read.
        if (holder.getItemViewType() == adViewType) {
            NativeAdTemplateView nativeAdView = holder.getView(R.id.native_ad_template_view);
            if (nativeAd != null) {
                nativeAdView.setNativeAd(nativeAd);
                nativeAdView.setVisibility(View.VISIBLE);
            } else {
                nativeAdView.setVisibility(View.GONE);
            }
            return;
        }
        // set thumb view
        if (Playlist.isFavorite(mContext, playlist)) {
            // Favorite rows get a fixed background and hide both thumb views; each branch here
            // sets those visibilities because recycled holders keep the previous row's state.
            holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_favorite);
            holder.setVisible(R.id.iv_thumb, false);
            holder.setVisible(R.id.iv_thumb_cover, false);
        } else {
            holder.setImageResource(R.id.iv_thumb_bg, R.drawable.ic_playlist_default);
            if (!playlist.songs.isEmpty()) {
                final Song song = playlist.songs.get(0);
                // The first song is the thumbnail source; the listener shows the thumb and cover
                // only on success, and returning false lets Glide still set the drawable.
                Glide.with(mContext).load(song).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.setVisible(R.id.iv_thumb, true);
                        holder.setVisible(R.id.iv_thumb_cover, true);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.setVisible(R.id.iv_thumb, false);
                        holder.setVisible(R.id.iv_thumb_cover, false);
                        return false;
                    }
                }).into((ImageView) holder.getView(R.id.iv_thumb));
            } else {
                holder.setVisible(R.id.iv_thumb, false);
                holder.setVisible(R.id.iv_thumb_cover, false);
            }
        }

        // set title and song count
        holder.setText(R.id.tv_playlist, playlist.name);
        // The count is passed both as the plural quantity and as the format argument.
        int songCount = playlist.songs.size();
        holder.setText(
                R.id.tv_song_count,
                mContext.getResources().getQuantityString(R.plurals.song_count, songCount, songCount)
        );

        // set the listener of the more button
        holder.getView(R.id.iv_more).setOnClickListener(v -> showPopupMenu(playlist, v));
    }

    @Override
    public int getDefItemViewType(int position) {
        return position == adPosition ? adViewType : playlistViewType;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(
                parent,
                viewType == adViewType ? R.layout.recycler_item_playlist_ad : mLayoutResId
        );
    }

    @Override
    public void setNewData(List<Playlist> data) {
        // The placeholder is added once only: a null, empty or already null-holding list passes
        // through unchanged; e.g. [a, b] becomes [a, null, b] and [a] becomes [a, null]. The list
        // must accept add.
        if (data != null && !data.isEmpty() && !data.contains(null)) {
            data.add(adPosition, null);
        }
        super.setNewData(data);
    }
}
