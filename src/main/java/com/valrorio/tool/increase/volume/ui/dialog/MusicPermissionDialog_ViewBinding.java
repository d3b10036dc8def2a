/*
 * Connects a MusicPermissionDialog to its inflated layout. The constructor looks up each required
 * view in source by id and stores the logo, message and allow views in the dialog's fields. It
 * then attaches debounced click listeners that forward to allowPermission and close. The binding
 * keeps its own references to the two clickable views so that unbind can detach their listeners
 * later.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class MusicPermissionDialog_ViewBinding implements Unbinder{
    private MusicPermissionDialog target;
    private View btnAllowView;
    private View ivCloseView;

    public MusicPermissionDialog_ViewBinding(final MusicPermissionDialog target, View source) {
        this.target = target;
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'",
                ImageView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        // The allow button is both a field and a click target, so it is looked up once, cast to
        // ImageButton, and given a listener on that same view.
        View view = Utils.findRequiredView(source, R.id.btn_allow, "field 'mBtnAllow' and method 'allowPermission'");
        target.mBtnAllow = Utils.castView(view,
                R.id.btn_allow, "field 'mBtnAllow'", ImageButton.class);
        this.btnAllowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.allowPermission();
            }
        });
        // The close view only gets a listener; no dialog field holds it, so this binding keeps the
        // only reference to it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        this.ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        MusicPermissionDialog target = this.target;
        // target doubles as the already-unbound flag because it is nulled first, so a second call
        // reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvLogo = null;
            target.mTvMsg = null;
            target.mBtnAllow = null;
            this.btnAllowView.setOnClickListener(null);
            this.btnAllowView = null;
            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
        }
    }

}
