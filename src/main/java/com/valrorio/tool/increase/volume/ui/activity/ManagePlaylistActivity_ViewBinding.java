/*
 * Binds ManagePlaylistActivity's title, list and delete button on top of the base mini-player
 * bindings. It sends tv_remove clicks to deletePlaylists and iv_back clicks to onBackPressed,
 * through debouncing listeners, and unbind undoes all of this.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class ManagePlaylistActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  private ManagePlaylistActivity target;

  private View viewTvRemove;

  private View viewIvBack;

  public ManagePlaylistActivity_ViewBinding(final ManagePlaylistActivity target, View source) {
    // The base binding runs first, so its fields are filled before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvPlaylist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'deletePlaylists'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    viewTvRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletePlaylists();
      }
    });
    // iv_back has no activity field; viewIvBack is kept only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ManagePlaylistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvPlaylist = null;
    target.mTvRemove = null;

    viewTvRemove.setOnClickListener(null);
    viewTvRemove = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // The base bindings are released last, after this class's own fields and listeners. A second
    // unbind throws at the null check above before it ever reaches super.
    super.unbind();
  }
}
