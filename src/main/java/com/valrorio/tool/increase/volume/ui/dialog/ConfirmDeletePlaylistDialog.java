/*
 * Asks the user to confirm deleting a set of playlists; showDialog builds and shows the dialog in
 * one call. The constructor binds the views and picks a plural message from the list size. On
 * confirm, the stored playlists are loaded, the chosen ones removed and the rest saved back before
 * the callback runs.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.PlaylistRepository;
import com.ConfirmCallback;
import com.valrorio.tool.increase.volume.R;
import com.BaseDialog;
import com.Playlist;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDeletePlaylistDialog extends BaseDialog {

  @BindView(R.id.tv_msg)
  TextView mTvMsg;

  private List<Playlist> playlists;
  private ConfirmCallback callback;

  public static void showDialog(
      Context context, List<Playlist> playlists, ConfirmCallback callback) {
    Builder builder =
        new Builder(context).setLayout(R.layout.dialog_confirm_delete_playlist);
    ConfirmDeletePlaylistDialog dialog =
        new ConfirmDeletePlaylistDialog(builder, playlists, callback);
    dialog.show();
  }

  private ConfirmDeletePlaylistDialog(
      Builder builder, List<Playlist> playlists, ConfirmCallback callback) {
    super(builder);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ButterKnife.bind(this);
    // A null list becomes empty, so the plural lookup below gets a quantity of 0 instead of
    // failing.
    this.playlists = playlists != null ? playlists : new ArrayList<>();
    this.callback = callback;
    String msg =
        getContext()
            .getResources()
            .getQuantityString(
                R.plurals.dialog_ask_delete_playlist_msg, this.playlists.size());
    mTvMsg.setText(msg);
  }

  @OnClick
  void confirm() {
    Context context = getContext();
    List<Playlist> deletePlaylists = this.playlists;
    List<Playlist> playlists = PlaylistRepository.getPlaylists(context);
    // Removal relies on Playlist equality: every stored entry equal to a chosen playlist is
    // removed, duplicates included.
    playlists.removeAll(deletePlaylists);
    // Saves the remaining list under the "playlist" key, replacing what was stored.
    PlaylistRepository.save(context, "playlist", playlists);
    // Runs after saving, so the caller sees the reduced list when it reloads.
    if (callback != null) {
      callback.confirm();
    }
    dismiss();
  }

  /**
   * The generated binding also attaches this to the cancel view.
   */
  @OnClick
  @Override
  public void dismiss() {
    super.dismiss();
  }
}
