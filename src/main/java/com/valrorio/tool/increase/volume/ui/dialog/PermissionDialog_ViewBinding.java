/*
 * Binds a PermissionDialog to its inflated layout. The constructor finds the close, title,
 * content, end and allow views by id in source and stores each in the dialog's field. It gives the
 * close and allow views debounced listeners that pass the clicked view to onViewClicked. Any
 * missing id or wrong view type fails the constructor with an IllegalStateException naming the
 * field. unbind nulls the five fields, detaches both listeners, and may run only once.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class PermissionDialog_ViewBinding implements Unbinder {
    private PermissionDialog target;
    private View ivCloseView;
    private View ivAllowView;

    public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
        this.target = target;
        // Close and allow are each found once and serve both as a field and a click target, while
        // the three text views only need fields.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        this.ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_allow, "field 'mIvAllow' and method 'onViewClicked'");
        target.mIvAllow = Utils.castView(view, R.id.iv_allow, "field 'mIvAllow'", ImageView.class);
        this.ivAllowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionDialog target = this.target;
        // target is nulled first, so a repeated unbind stops here before touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvClose = null;
            target.mTvTitle = null;
            target.mTvContent = null;
            target.mTvEnd = null;
            target.mIvAllow = null;
            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
            this.ivAllowView.setOnClickListener(null);
            this.ivAllowView = null;
        }
    }
}
