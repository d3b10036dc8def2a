/*
 * Wires the three text views of ChoosePlayerDialog's layout to the dialog. The other-player and
 * built-in-player rows both call choosePlayer with the clicked view, and cancel calls clickCancel.
 * No fields are bound on the dialog; the views are kept only so unbind can remove their listeners.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class ChoosePlayerDialog_ViewBinding implements Unbinder {
  private ChoosePlayerDialog target;

  private View tvOtherPlayerView;

  private View tvBuildinPlayerView;

  private View tvCancelView;

  public ChoosePlayerDialog_ViewBinding(final ChoosePlayerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_other_player, "method 'choosePlayer'");
    tvOtherPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // The clicked view is passed on because choosePlayer picks the action from its id.
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buildin_player, "method 'choosePlayer'");
    tvBuildinPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.choosePlayer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePlayerDialog target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners means the views stop referencing the fragment once its view is
    // destroyed.
    tvOtherPlayerView.setOnClickListener(null);
    tvOtherPlayerView = null;
    tvBuildinPlayerView.setOnClickListener(null);
    tvBuildinPlayerView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
