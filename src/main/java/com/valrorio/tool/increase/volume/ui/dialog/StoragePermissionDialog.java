/*
 * Builds the dialog through the inherited buildPermissionDialog and hands MusicPermissionDialog
 * the storage logo and tip text, passing the same listener both times.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.content.Context;

import com.PermissionListener;
import com.valrorio.tool.increase.volume.R;

/**
 * The music player's storage-permission prompt: its logo and tip on MusicPermissionDialog.
 */
public class StoragePermissionDialog extends MusicPermissionDialog {

    public StoragePermissionDialog(Context context, PermissionListener listener) {
        super(buildPermissionDialog(context, listener), R.drawable.lib_ic_permission_logo, R.string.lib_permission_tip, listener);
    }
}
