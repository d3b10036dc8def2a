/*
 * Binds ConfirmDeleteSongDialog's message and delete-button text views, and routes the delete view
 * to confirm and the cancel view to dismiss. The delete view is both stored in mTvDelete, whose
 * text the dialog switches between delete and remove, and given the click. unbind clears both
 * fields and the listeners and may run only once.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class ConfirmDeleteSongDialog_ViewBinding implements Unbinder {
  private ConfirmDeleteSongDialog target;

  private View tvDeleteView;

  private View tvCancelView;

  public ConfirmDeleteSongDialog_ViewBinding(final ConfirmDeleteSongDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // One lookup serves both the field and the click; the cast throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'confirm'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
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
        // dismiss also disconnects the dialog's media connection, so cancelling releases it.
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDeleteSongDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
    target.mTvDelete = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
