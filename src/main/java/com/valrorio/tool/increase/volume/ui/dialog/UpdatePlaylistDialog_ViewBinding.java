/*
 * Binds UpdatePlaylistDialog's name field and done button to their views. Each text change of the
 * name field is forwarded to onInputPlaylistName, and done and cancel clicks go through debounced
 * listeners to done and dismiss. Every id must be in the layout, since findRequiredView throws
 * when one is missing. unbind nulls the dialog's fields, removes the text watcher and the click
 * listeners, and throws if called twice.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.view.VerticalGradientTextView;

public class UpdatePlaylistDialog_ViewBinding implements Unbinder {

  private UpdatePlaylistDialog target;
  private TextWatcher etNameWatcher;
  private View etNameView;
  private View tvDoneView;
  private View tvCancelView;

  public UpdatePlaylistDialog_ViewBinding(final UpdatePlaylistDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onInputPlaylistName'");
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
    etNameView = view;
    // Only onTextChanged forwards; the before and after callbacks stay empty, so the dialog reacts
    // once per change.
    etNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputPlaylistName(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    ((TextView) view).addTextChangedListener(etNameWatcher);
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'done'");
    target.mTvDone = Utils.castView(view, R.id.tv_done, "field 'mTvDone'", VerticalGradientTextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    // Cancel has no field on the dialog; it maps to the dialog's dismiss override.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePlaylistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTvDone = null;

    ((TextView) etNameView).removeTextChangedListener(etNameWatcher);
    etNameWatcher = null;
    etNameView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
