/*
 * Builds a dialog with no title bar around one layout. Builder collects the layout, the cancel
 * flag and the cancel listener, and create() passes the builder to the constructor, which applies
 * them in order.
 */
package com;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

/**
 * A dialog showing one layout, built from a Builder. The content view is set in the constructor,
 * so subclasses can bind their views right after super(builder). Not cancelable unless the
 * builder says so.
 */
public class BaseDialog extends Dialog {

    protected BaseDialog(Builder builder) {
        super(builder.context);
        // This must come before setContentView, because Android refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setLayout must have been called, since the layout id defaults to 0.
        setContentView(builder.layoutId);
        // This defaults to false, so back and outside taps do nothing unless cancelable() was
        // called.
        setCancelable(builder.cancelable);
        // With no listener set, the default, a cancel runs no callback.
        setOnCancelListener(builder.onCancelListener);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private boolean cancelable;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Back and outside taps cancel the dialog. */
        public Builder cancelable() {
            this.cancelable = true;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Dialog create() {
            // The dialog is returned unshown; the caller calls show().
            return new BaseDialog(this);
        }
    }
}
