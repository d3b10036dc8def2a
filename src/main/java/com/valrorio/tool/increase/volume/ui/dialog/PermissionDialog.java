/*
 * Asks for microphone access on behalf of a MainActivity, in a custom dialog with an allow button
 * and a close button. The constructor strips the window's title and background. onCreate inflates
 * the layout, binds its views and gives the allow image a pressed state. onViewClicked either
 * grants through MainActivity at once, starts a RECORD_AUDIO request whose result goes to
 * PermissionResultObserver, or closes. Showing the dialog clears the is_first_start_app
 * preference.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import com.PermissionHelper;
import com.PermissionRequestCallable;
import com.PermissionTracker;
import com.PreferenceUtils;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.MainActivity;
import com.valrorio.tool.increase.volume.ui.activity.PermissionResultObserver;

public class PermissionDialog extends Dialog {
    private MainActivity activity;
    @BindView(R.id.iv_allow)
    ImageView mIvAllow;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    public PermissionDialog(Context context) {
        super(context, 0);
        // The context must be a MainActivity; any other context makes this cast throw.
        activity = (MainActivity) context;
        // Window features must be requested before content is set, so this happens here, ahead of
        // onCreate.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed() {
        // Backing out is tracked like the close button before the dialog is cancelled.
        PermissionTracker.track(activity);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_permission, null);
        this.getWindow().setContentView(view);
        ButterKnife.bind(this, view);
        // Taps outside are ignored, so the dialog closes only through allow, close or back.
        this.setCanceledOnTouchOutside(false);
        Context context = this.getContext();
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable normalDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_n);
        Drawable pressedDrawable = context.getResources().getDrawable(R.drawable.ic_permit_allow_p);
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must be added first or it would never show.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateDrawable.addState(new int[0], normalDrawable);
        this.mIvAllow.setImageDrawable(stateDrawable);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_allow:
                MainActivity mainActivity = this.activity;
                MainActivity.PermissionCallback callback = new MainActivity.PermissionCallback() {
                    @Override
                    public final void onGranted() {
                        activity.onPermissionGranted();
                    }

                    @Override
                    public final void onDenied() {
                        PermissionTracker.track(PermissionDialog.this.activity);
                    }
                };
                // When access is already held, onGranted runs right away and no request is
                // made.
                if (mainActivity.permissionHelper.isGranted("android.permission.RECORD_AUDIO")) {
                    callback.onGranted();
                } else {
                    // Request the permission through the helper's observable chain
                    PermissionHelper helper = mainActivity.permissionHelper;
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    // The trigger value is fed through the PermissionRequestCallable transformer.
                    // The result is wrapped as an Observable, directly when it already is one and
                    // through ObservableFromUnsafeSource otherwise, then subscribed with the
                    // callback.
                    Observable trigger = Observable.just(PermissionHelper.TRIGGER);
                    ObservableSource source = ((ObservableTransformer) ObjectHelper.requireNonNull(
                            new PermissionRequestCallable(helper, permissions), "composer is null")).apply(trigger);
                    ObjectHelper.requireNonNull(source, "source is null");
                    (source instanceof Observable ? RxJavaPlugins.onAssembly((Observable) source)
                            : RxJavaPlugins.onAssembly(new ObservableFromUnsafeSource(source)))
                            .subscribe(new PermissionResultObserver(mainActivity, callback,
                                    "android.permission.RECORD_AUDIO"));
                }
                // The dialog closes as soon as the request is started, without waiting for the
                // answer, which reaches the callback through the observer.
                this.dismiss();
                break;
            case R.id.iv_close:
                this.dismiss();
                // Closing is reported to PermissionTracker after the dialog is dismissed.
                PermissionTracker.track(this.activity);
                break;
        }

    }

    @Override
    public void show() {
        super.show();
        // The flag is cleared as soon as the dialog appears, whether or not access is then
        // granted.
        PreferenceUtils.putBoolean(this.getContext(), "is_first_start_app", false);
    }
}
