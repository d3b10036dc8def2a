/*
 * Binds the message text of ConfirmDeletePlaylistDialog and routes the delete view to confirm and
 * the cancel view to dismiss. The constructor throws if any of the three ids is missing from the
 * source. unbind clears the message field and the listeners, and a second call throws.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class ConfirmDeletePlaylistDialog_ViewBinding implements Unbinder {
  private ConfirmDeletePlaylistDialog target;

  private View tvDeleteView;

  private View tvCancelView;

  public ConfirmDeletePlaylistDialog_ViewBinding(final ConfirmDeletePlaylistDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'confirm'");
    tvDeleteView = view;
    // Debounced, so a fast double tap on delete runs confirm once rather than saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeletePlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;

    // Each view is dropped after its listener, so the dialog is no longer referenced through them.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
