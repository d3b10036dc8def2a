/*
 * Wires a WarningDialog to its layout. The constructor looks up two text views and two relative
 * layouts by id in the given root view and stores them in the dialog's fields. unbind clears those
 * fields again. Each binding is used once: unbind runs after the constructor, and only one time.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class WarningDialog_ViewBinding implements Unbinder {
    private WarningDialog target;

    public WarningDialog_ViewBinding(WarningDialog warningDialog, View view) {
        this.target = warningDialog;
        warningDialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        warningDialog.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        warningDialog.mRlOk = Utils.findRequiredViewAsType(view, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
        warningDialog.mRlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WarningDialog warningDialog = this.target;
        if (warningDialog != null) {
            // target is nulled first, and that null is what marks this binding as used.
            this.target = null;
            warningDialog.mTvTitle = null;
            warningDialog.mTvContent = null;
            warningDialog.mRlOk = null;
            warningDialog.mRlContent = null;
            return;
        }
        // A second unbind lands here because the first call already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
