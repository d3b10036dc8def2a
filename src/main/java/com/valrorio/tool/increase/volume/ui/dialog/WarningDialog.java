/*
 * Shows a titleless warning dialog on a transparent window, built from the dialog_warning layout,
 * with chainable setters for width, content text and the OK action. The constructor does all the
 * setup, so the setters can be called right after it and before show. Touches outside the dialog
 * do not close it, and the OK handler dismisses it before calling the given listener.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.MainActivity;

public class WarningDialog extends Dialog {
    private Context context;

    private MainActivity activity;

    public WarningDialog(Context context) {
        super(context, 0);
        // Casts the context to MainActivity, so building the dialog from any other context throws
        // ClassCastException.
        activity = (MainActivity)context;
        this.context = context;
        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning, null);
        getWindow().setContentView(view);
        // The bound fields below have no initializers, so the values set here are not overwritten
        // after the constructor runs.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
    }

    @BindView(R.id.rl_ok)
    RelativeLayout mRlOk;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    public final WarningDialog setDialogWidth(Context context) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is 311/360 of the screen width: a 1080 px wide screen gives 933 px. Height is left
        // unchanged.
        lp.width =(int)(context.getResources().getDisplayMetrics().widthPixels * 1.0f * 311 / 360);
        this.getWindow().setAttributes(lp);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final WarningDialog setOkClickListener(View.OnClickListener listener) {
        // The listener must not be null; on each tap of rl_ok the dialog is dismissed first and
        // the listener is called after.
        mRlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * textRes is a string resource id, not literal text.
     */
    public final WarningDialog setContentText(int textRes) {
        mTvContent.setText(textRes);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
