/*
 * Extends the mini-player binding with the song-list views of BaseSongListActivity. The
 * constructor first runs the parent binding on the same source, then finds the title, play-all
 * row, count and song list. It wires four click targets: the count and the play-all label both
 * call playAll, the multi-pick icon calls multiPick and the back icon calls onBackPressed. unbind
 * releases this level and then calls the parent's, so one call clears both sets of bindings.
 */
package com.valrorio.tool.increase.volume.ui.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class BaseSongListActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  /**
   * Held separately from the parent's field, with the subclass type, so this level can null its
   * own fields.
   */
  private BaseSongListActivity target;

  private View tvSongCountView;

  private View tvPlayAllView;

  private View ivMultiPickView;

  private View ivBackView;

  public BaseSongListActivity_ViewBinding(final BaseSongListActivity target, View source) {
    // Runs first, so the mini-player views are bound before these; a missing required id at either
    // level throws during construction.
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutPlayAll = Utils.findRequiredViewAsType(source, R.id.layout_play_all, "field 'mLayoutPlayAll'", ViewGroup.class);
    // The count text doubles as a play-all button, so one view both fills a field and takes a
    // click.
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAll'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    tvSongCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAll();
      }
    });
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    // A second entry point to the same playAll; this view is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAll'");
    tvPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    ivMultiPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.multiPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSongListActivity target = this.target;
    // Checked before calling super, so a repeated unbind throws here without reaching the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLayoutPlayAll = null;
    target.mTvSongCount = null;
    target.mRvSong = null;

    tvSongCountView.setOnClickListener(null);
    tvSongCountView = null;
    tvPlayAllView.setOnClickListener(null);
    tvPlayAllView = null;
    ivMultiPickView.setOnClickListener(null);
    ivMultiPickView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Runs last, after this level's views are released; the parent then clears the mini-player
    // fields and listeners.
    super.unbind();
  }
}
