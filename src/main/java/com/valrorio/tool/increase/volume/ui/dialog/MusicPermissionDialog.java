/*
 * Base for dialogs that ask the user to grant a music-related permission and report the answer to
 * a PermissionListener. buildPermissionDialog prepares a cancelable Builder whose cancel path
 * reports a denial. A subclass constructor passes that builder on with a logo, a message and the
 * listener. The close view reports onDeny and the allow button reports onAllow, each followed by
 * dismiss.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.PermissionListener;
import com.TouchFeedbackListener;
import com.valrorio.tool.increase.volume.R;
import com.BaseDialog;

public abstract class MusicPermissionDialog extends BaseDialog {

  @BindView(R.id.iv_logo)
  ImageView mIvLogo;
  @BindView(R.id.tv_msg)
  TextView mTvMsg;
  @BindView(R.id.btn_allow)
  ImageButton mBtnAllow;

  private PermissionListener listener;

  public static Builder buildPermissionDialog(
      Context context, PermissionListener listener) {
    return new Builder(context)
        .setLayout(R.layout.dialog_music_permission)
        .cancelable()
        .setOnCancelListener(dialogInterface -> notifyCancelled(listener, dialogInterface));
  }

  /**
   * A null listener makes cancelling silent.
   */
  private static void notifyCancelled(
      PermissionListener listener, DialogInterface dialogInterface) {
    if (listener != null) {
      listener.onDeny();
    }
  }

  protected MusicPermissionDialog(
      Builder builder, int logoId, int tipRes, PermissionListener listener) {
    super(builder);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ButterKnife.bind(this);
    this.listener = listener;
    mIvLogo.setImageResource(logoId);
    mTvMsg.setText(tipRes);
    // Adds touch feedback to the allow button; its click is handled by allowPermission.
    mBtnAllow.setOnTouchListener(new TouchFeedbackListener());
  }

  @OnClick
  void close() {
    // With a null listener the dialog just closes.
    PermissionListener listener = this.listener;
    if (listener != null) {
      listener.onDeny();
    }
    dismiss();
  }

  @OnClick
  protected void allowPermission() {
    // Reports before dismissing, so the listener runs while the dialog is still showing.
    PermissionListener listener = this.listener;
    if (listener != null) {
      listener.onAllow();
    }
    dismiss();
  }
}
