/*
 * Binds SongFragment's views and click handlers in the constructor and releases them in unbind.
 * Each view is looked up as a required view, cast where a field needs it, and given a debounced
 * click listener that calls the fragment. The clickable views are kept in fields so unbind can
 * detach their listeners. Both the song count label and the play-all button call playAll.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.view.NativeAdTemplateView;

public class SongFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null marks the bindings as already cleared.
   */
  private SongFragment target;

  private View tvSongCountView;
  private View tvPlayAllView;
  private View ivMultiPickView;
  private View ivSortOrderView;

  public SongFragment_ViewBinding(final SongFragment target, View source) {
    this.target = target;

    View view;
    // The count label is both a bound field and a click target for playAll.
    view = Utils.findRequiredView(source, R.id.tv_song_count, "field 'mTvSongCount' and method 'playAll'");
    target.mTvSongCount = Utils.castView(view, R.id.tv_song_count, "field 'mTvSongCount'", TextView.class);
    tvSongCountView = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps triggers playAll
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.playAll();
      }
    });
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mNativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.native_ad_template_view, "field 'mNativeAdTemplateView'", NativeAdTemplateView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'playAll'");
    tvPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.playAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'multiPick'");
    ivMultiPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.multiPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_order, "method 'changeSortOrder'");
    ivSortOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.changeSortOrder();
      }
    });
  }

  @Override
  public void unbind() {
    SongFragment target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSongCount = null;
    target.mRvSong = null;
    target.mNativeAdTemplateView = null;

    // Detaching the listeners stops these views from keeping the fragment reachable after unbind.
    tvSongCountView.setOnClickListener(null);
    tvSongCountView = null;
    tvPlayAllView.setOnClickListener(null);
    tvPlayAllView = null;
    ivMultiPickView.setOnClickListener(null);
    ivMultiPickView = null;
    ivSortOrderView.setOnClickListener(null);
    ivSortOrderView = null;
  }
}
