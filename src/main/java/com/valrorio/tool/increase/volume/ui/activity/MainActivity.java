/*
 * Holds the state behind two knobs: volume in stream steps and boost as a percent from 0 to 100.
 * Needle moves convert degrees to a percent and reach BoostVolumeService through callService.
 * Presets set the fields directly and call moveKnobs to put the needles back in place. Boost is
 * saved in preferences and re-sent each time the service connects, and any boost above 0 waits for
 * the one-time loudness warning. After RECORD_AUDIO is granted, a Visualizer and a PollingThread
 * are started for the LED columns, which poll updates; the registry entry receives other players'
 * playback changes through onPlaybackChanged.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.AdUnits;
import com.EventTracker;
import com.IBoostVolumeService;
import com.MusicAppRegistry;
import com.NativeAdListener;
import com.NativeAdLoader;
import com.PermissionHelper;
import com.PlaybackInfo;
import com.PollingThread;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.VBApp;
import com.valrorio.tool.increase.volume.service.BoostVolumeService;
import com.valrorio.tool.increase.volume.ui.dialog.ChoosePlayerDialog;
import com.valrorio.tool.increase.volume.ui.dialog.PermissionDialog;
import com.valrorio.tool.increase.volume.ui.dialog.WarningDialog;
import com.valrorio.tool.increase.volume.view.FitHeightTextView;
import com.valrorio.tool.increase.volume.view.InnnerCircleBar;
import com.valrorio.tool.increase.volume.view.LedVisualizerView;
import com.valrorio.tool.increase.volume.view.NativeAdTemplateView;
import com.valrorio.tool.increase.volume.view.OutterCircleBar;

/**
 * The volume booster: a volume knob and a boost knob (needles 60..300 degrees), presets, LED
 * columns fed by a Visualizer on the output mix, and what another music player plays.
 */
public class MainActivity extends AppCompatActivity implements MusicAppRegistry.Entry {
    private static final String KEY_BOOST = "boost_level";
    private static final String KEY_WARNING_SHOWN = "is_warning_shown";
    /**
     * The pause, in milliseconds, that poll sleeps after each reading.
     */
    private static final int POLL_INTERVAL_MS = 50;

    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.con_screen)
    ConstraintLayout mConScreen;
    @BindView(R.id.iv_next)
    ImageView mIvPlayerNext;
    @BindView(R.id.iv_play_button)
    ImageView mIvPlayButton;
    @BindView(R.id.iv_pre)
    ImageView mIvPre;
    @BindView(R.id.iv_bg_boost)
    ImageView mIvBgBoost;
    @BindView(R.id.ocb_fg_boost)
    OutterCircleBar mOcbFgBoost;
    @BindView(R.id.in_boost)
    InnnerCircleBar mInBoost;
    @BindView(R.id.rl_knob_1)
    RelativeLayout mRlKnob1;
    @BindView(R.id.iv_bg_volume)
    ImageView mIvBgVolume;
    @BindView(R.id.ocb_fg_volume)
    OutterCircleBar mOcbFgVolume;
    @BindView(R.id.in_volume)
    InnnerCircleBar mInVolume;
    @BindView(R.id.rl_knob_2)
    RelativeLayout mRlKnob2;
    @BindView(R.id.led_visualizer_left)
    LedVisualizerView mLedVisualizerLeft;
    @BindView(R.id.led_visualizer_right)
    LedVisualizerView mLedVisualizerRight;
    @BindView(R.id.ft_boost)
    FitHeightTextView mFtBoost;
    @BindView(R.id.rl_preset_mute)
    RelativeLayout mRlPresetMute;
    @BindView(R.id.rl_preset_normal)
    RelativeLayout mRlPresetNormal;
    @BindView(R.id.rl_preset_100)
    RelativeLayout mRlPreset100;
    @BindView(R.id.rl_preset_130)
    RelativeLayout mRlPreset130;
    @BindView(R.id.rl_preset_160)
    RelativeLayout mRlPreset160;
    @BindView(R.id.rl_preset_max)
    RelativeLayout mRlPresetMax;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedback;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.ll_policy)
    LinearLayout mLlPolicy;
    @BindView(R.id.ll_more_app)
    LinearLayout mLlMoreApp;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.ll_toolbar)
    LinearLayout mLlToolbar;
    @BindView(R.id.lySlideBanner)
    RelativeLayout mLySlideBanner;
    @BindView(R.id.native_ad_template_view)
    NativeAdTemplateView mNativeAdTemplateView;

    public PermissionHelper permissionHelper;
    Visualizer visualizer;
    private PollingThread pollingThread;
    /**
     * Reused for every reading and sized to the capture size.
     */
    private byte[] wave;
    /**
     * volatile, so a write from onPlaybackChanged is seen by a reader on another thread.
     */
    private volatile boolean playing;
    /**
     * Null until the service connects and again after a disconnect, and callService skips every
     * call in between. A volume change made then is never sent, while boost is re-sent on the next
     * connect.
     */
    private IBoostVolumeService service;
    private AudioManager audioManager;
    private SharedPreferences prefs;
    private WarningDialog warningDialog;
    private Unbinder unbinder;
    /**
     * maxVolume is the stream's step count and is read once. volume is the step the volume knob
     * shows, and boost is the boost percent.
     */
    private int maxVolume;
    private int volume;
    private int boost;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IBoostVolumeService.Stub.asInterface(binder);
            // The service starts with boost off at level 0, so the saved level is pushed on every
            // connect.
            callService(s -> s.configureBoost(boost > 0, boost));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * The player chooser's one caller tells the main screen that music was opened; the screen
     * logs it on its own page.
     */
    public static void onPlayerChosen() {
        EventTracker.logEvent(VBApp.getInstance(), "main_page", "open_music");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        permissionHelper = new PermissionHelper(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Every percent calculation divides by this value.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Restores the last saved boost so that the knob shows it and the service resumes it.
        boost = prefs.getInt(KEY_BOOST, 0);
        moveKnobs();

        mInVolume.setOnChangeListener(new InnnerCircleBar.OnNeedleChangeListener() {
            @Override
            public void onNeedleMoved() {
                // Worked example with maxVolume 15: a needle at 50% sets step round(7.5) = 8.
                int percent = percentOf(mInVolume);
                mOcbFgVolume.setProgress(percent);
                setVolume(Math.round(percent * maxVolume / 100f));
            }

            @Override
            public void onNeedleReleased() {
            }
        });
        mInBoost.setOnChangeListener(new InnnerCircleBar.OnNeedleChangeListener() {
            @Override
            public void onNeedleMoved() {
                int level = percentOf(mInBoost);
                // The level captured here is the one applied on OK. warnThen ignores calls while
                // its dialog is open, so further needle moves in that time are dropped.
                if (level > 0 && !prefs.getBoolean(KEY_WARNING_SHOWN, false)) {
                    // Held at 0 until the warning is confirmed.
                    mInBoost.setDegree(60);
                    mOcbFgBoost.setProgress(0);
                    warnThen(() -> {
                        setBoost(level);
                        // moveKnobs returns the needle to the confirmed level after it was held at
                        // 0.
                        moveKnobs();
                    });
                    return;
                }
                mOcbFgBoost.setProgress(level);
                setBoost(level);
            }

            @Override
            public void onNeedleReleased() {
            }
        });

        // Settings only reach the service once onServiceConnected has run.
        bindService(new Intent(this, BoostVolumeService.class), connection, BIND_AUTO_CREATE);
        // Removed again in onDestroy, so the registry does not keep a destroyed activity.
        MusicAppRegistry.getInstance().entries.add(this);
        NativeAdLoader.loadNativeAd(AdUnits.primaryAdUnits, new NativeAdListener() {
            @Override
            public void onAdLoaded(UnifiedNativeAd nativeAd) {
                super.onAdLoaded(nativeAd);
                // The view is null once unbinder.unbind has run in onDestroy, so an ad that
                // arrives late is dropped.
                if (mNativeAdTemplateView != null) {
                    mNativeAdTemplateView.setNativeAd(nativeAd);
                    mLySlideBanner.setVisibility(View.VISIBLE);
                }
            }
        });

        // The Visualizer needs RECORD_AUDIO. Without it, the permission dialog is offered only
        // while is_first_start_app is true, which is its default.
        if (permissionHelper.isGranted("android.permission.RECORD_AUDIO")) {
            onPermissionGranted();
        } else if (prefs.getBoolean("is_first_start_app", true)) {
            new PermissionDialog(this).show();
        }
    }

    @Override
    protected void onDestroy() {
        MusicAppRegistry.getInstance().entries.remove(this);
        // pollingThread is only set once onPermissionGranted has run, so the visualizer exists
        // exactly when this is non-null.
        if (pollingThread != null) {
            // Clearing running and interrupting wakes the thread from its sleep. join then waits
            // for it to end before the Visualizer it reads is released.
            pollingThread.running = false;
            pollingThread.interrupt();
            try {
                pollingThread.join();
            } catch (InterruptedException ignored) {
            }
            visualizer.release();
        }
        unbindService(connection);
        // Done before unbind, which nulls the bound view.
        mNativeAdTemplateView.destroyNativeAd();
        unbinder.unbind();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pre:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case R.id.iv_play_button:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case R.id.iv_next:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case R.id.rl_preset_mute:
                // The service saves the current level before silencing the stream; the knob shows
                // 0 locally.
                callService(s -> s.setMuted(true));
                volume = 0;
                moveKnobs();
                break;
            case R.id.rl_preset_normal:
                // Both settings go back: boost off at 0, and volume to the level a mute saved, if
                // any.
                callService(s -> {
                    s.resetBoost();
                    s.restoreVolume();
                });
                saveBoost(0);
                // Reads the level back from the system so the needle moves to where the stream is.
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                moveKnobs();
                break;
            case R.id.rl_preset_100:
                // This preset means full volume with no extra boost, so no warning is shown. The
                // max preset adds 100% boost and reads 200%.
                applyPreset(0);
                break;
            case R.id.rl_preset_130:
                applyPreset(30);
                break;
            case R.id.rl_preset_160:
                applyPreset(60);
                break;
            case R.id.rl_preset_max:
                applyPreset(100);
                break;
            case R.id.iv_menu:
                mDrawerLayout.openDrawer(mLlLeft);
                break;
            case R.id.ll_feedback:
                // Every drawer action closes the drawer first and ignores a missing handler.
                openFromDrawer(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.main_feedback_email)))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)));
                break;
            case R.id.ll_share:
                openFromDrawer(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.main_store_link, getPackageName())));
                break;
            case R.id.ll_policy:
                openFromDrawer(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.main_privacy_policy_url))));
                break;
            case R.id.ll_more_app:
                openFromDrawer(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.main_more_apps_url))));
                break;
            case R.id.btn_open_music:
                new ChoosePlayerDialog().showIn(this);
                break;
        }
    }

    /**
     * Starts the Visualizer on the output mix and the thread that reads it.
     */
    public void onPermissionGranted() {
        // The guard makes a second grant a no-op, so only one Visualizer and one thread ever
        // exist.
        if (pollingThread != null) {
            return;
        }
        // Session 0 captures the output mix, so sound from any app reaches the LEDs.
        visualizer = new Visualizer(0);
        visualizer.setCaptureSize(256);
        // Sized from the capture size the Visualizer reports, not from the requested 256.
        wave = new byte[visualizer.getCaptureSize()];
        visualizer.setEnabled(true);
        pollingThread = new PollingThread(this);
        pollingThread.running = true;
        pollingThread.start();
    }

    /**
     * One LED reading, then a pause: the waveform's peak (8-bit samples around 128) gives a
     * ledCount of 0..9, and LedVisualizerView lights ledCount LEDs. Dark while nothing plays.
     */
    public void poll() {
        int level = 0;
        // isMusicActive lets the LEDs move even when no playback callback has reported playing.
        if (playing || audioManager.isMusicActive()) {
            if (visualizer.getWaveForm(wave) == Visualizer.SUCCESS) {
                int peak = 0;
                for (byte b : wave) {
                    // Samples are unsigned 8-bit values centered on 128. b & 0xFF gives 0..255, so
                    // the distance from 128 runs from 0 to 128.
                    peak = Math.max(peak, Math.abs((b & 0xFF) - 128));
                }
                // Rounds peak * 9 / 128 up: peak 0 gives 0, 1 gives 1, 64 gives (576 + 127) / 128
                // = 5, and 128 gives 9.
                level = (peak * 9 + 127) / 128;
            }
        }
        // Only a change in level triggers a redraw, and postInvalidate can be called off the UI
        // thread.
        if (level != mLedVisualizerLeft.ledCount) {
            mLedVisualizerLeft.ledCount = level;
            mLedVisualizerRight.ledCount = level;
            mLedVisualizerLeft.postInvalidate();
            mLedVisualizerRight.postInvalidate();
        }
        try {
            // An interrupt cuts the sleep short, as onDestroy does.
            Thread.sleep(POLL_INTERVAL_MS);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onPlaybackChanged(PlaybackInfo info) {
        playing = info.playing;
        // A null track keeps the last title and artist on screen.
        if (info.track != null) {
            mTvSongName.setText(info.track.title);
            mTvArtist.setText(info.track.artist);
        }
        mIvPlayButton.setImageResource(info.playing ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn);
        mLedVisualizerLeft.setIsPlaying(info.playing);
        mLedVisualizerRight.setIsPlaying(info.playing);
    }

    /**
     * Full volume and the given boost; a boost above 0 goes through the warning first.
     */
    private void applyPreset(int level) {
        // The preset also moves the needles, because it sets the fields directly.
        Runnable preset = () -> {
            setVolume(maxVolume);
            setBoost(level);
            moveKnobs();
        };
        if (level > 0) {
            warnThen(preset);
        } else {
            preset.run();
        }
    }

    /**
     * Runs the action at once after the loudness warning has once been confirmed, otherwise
     * shows the warning and runs it on OK.
     */
    private void warnThen(Runnable action) {
        if (prefs.getBoolean(KEY_WARNING_SHOWN, false)) {
            action.run();
            return;
        }
        // Keeps dialogs from stacking while one is open; the later action is dropped, not queued.
        if (warningDialog != null && warningDialog.isShowing()) {
            return;
        }
        warningDialog = new WarningDialog(this).setDialogWidth(this).setContentText(R.string.main_warning_content)
                .setOkClickListener(v -> {
                    // The flag is saved before the action runs, so later boosts skip the warning.
                    prefs.edit().putBoolean(KEY_WARNING_SHOWN, true).apply();
                    action.run();
                });
        warningDialog.show();
    }

    /**
     * Presses and releases the key; the system hands it to the app whose media session plays.
     */
    private void sendMediaKey(int keyCode) {
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private void openFromDrawer(Intent intent) {
        mDrawerLayout.closeDrawer(mLlLeft);
        try {
            // Swallowed, so on a device with no app for mail, sharing or links the tap only closes
            // the drawer.
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private void setVolume(int level) {
        // The local field is set first, so showLoudness reflects the change even when the service
        // is not connected.
        volume = level;
        callService(s -> s.setVolumeLevel(level));
        showLoudness();
    }

    private void setBoost(int level) {
        // Saved locally even when the service call is skipped, so the next connect sends it.
        saveBoost(level);
        callService(s -> s.configureBoost(level > 0, level));
        showLoudness();
    }

    private void saveBoost(int level) {
        boost = level;
        prefs.edit().putInt(KEY_BOOST, level).apply();
    }

    private void moveKnobs() {
        // Integer math: step 8 of 15 gives 53, and the needle goes to 60 + 53 * 2.4 = 187.2
        // degrees. Boost 30 puts its needle at 132 degrees.
        int volumePercent = volume * 100 / maxVolume;
        mInVolume.setDegree(60 + volumePercent * 2.4f);
        mOcbFgVolume.setProgress(volumePercent);
        mInBoost.setDegree(60 + boost * 2.4f);
        mOcbFgBoost.setProgress(boost);
        showLoudness();
    }

    /**
     * The volume's share of the maximum plus the boost: full volume and boost 30 read 130%.
     */
    private void showLoudness() {
        // With volume at step 8 of 15 and boost 0, this reads 53.
        mFtBoost.setText(getString(R.string.main_loudness, volume * 100 / maxVolume + boost));
    }

    private static int percentOf(InnnerCircleBar knob) {
        // The inverse of moveKnobs: 132 degrees gives 72 * 100 / 240 = 30, while 60 gives 0 and
        // 300 gives 100.
        return Math.round((knob.getDegree() - 60) * 100 / 240);
    }

    /**
     * A RemoteException is ignored, and the change is simply not applied.
     */
    private void callService(ServiceCall call) {
        if (service != null) {
            try {
                call.run(service);
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * Lets the call lambdas throw RemoteException, which a Runnable could not.
     */
    private interface ServiceCall {
        void run(IBoostVolumeService service) throws RemoteException;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
