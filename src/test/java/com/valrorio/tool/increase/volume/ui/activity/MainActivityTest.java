/*
 * Drives MainActivity under Robolectric against a real BoostVolumeService instance bound in place
 * of the system binding. Knob turns, presets and dialogs are checked through the AudioManager
 * music volume and the gain of the service's LoudnessEnhancer. Each test launches the activity
 * fresh and idles the main looper so posted work runs. The first-start preference is false by
 * default, so no permission dialog appears unless a test sets it. Helpers set or drag the knobs,
 * click views in the activity or a dialog, and poll for state a visualizer thread sets.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.service.BoostVolumeService;
import com.valrorio.tool.increase.volume.service.BoostVolumeServiceTest;
import com.valrorio.tool.increase.volume.ui.dialog.ChoosePlayerDialog;
import com.valrorio.tool.increase.volume.ui.dialog.PermissionDialog;
import com.valrorio.tool.increase.volume.ui.dialog.WarningDialog;
import com.valrorio.tool.increase.volume.view.InnnerCircleBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVisualizer;

/** The main screen's jobs, each started from its view. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private Application app;
    private AudioManager audio;
    /**
     * Created directly, with its binder registered in setUp, so the activity's bindService
     * connects to this very object and the tests can read its enhancer.
     */
    private BoostVolumeService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        service = Robolectric.buildService(BoostVolumeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BoostVolumeService.class), service.onBind(null));
        prefs(false);
    }

    private void prefs(boolean firstStart) {
        // commit writes synchronously, so the value is stored before the next launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_first_start_app", firstStart).commit();
    }

    private static MainActivity launch() {
        return idle(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static <T> T idle(T t) {
        // Runs the main-looper tasks posted so far, including work queued by earlier steps.
        shadowOf(Looper.getMainLooper()).idle();
        return t;
    }

    /** Sets the needle, then a touch that does not move it makes the knob report it. */
    private static void turn(InnnerCircleBar knob, float degree) {
        knob.setDegree(degree);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
    }

    /** Drags the needle along an arc about the knob's centre, from one angle to another. */
    private static void drag(InnnerCircleBar knob, float from, float to) {
        // A radius of a third of the width keeps every touch inside the view, on a circle around
        // its centre.
        float r = knob.getWidth() / 3f;
        for (int i = 0; i <= 9; i++) {
            // There are ten events. i 0 is DOWN at from, i 1 to 8 are MOVEs that reach to at i 8,
            // and i 9 is UP at to again because min caps the fraction at 1. Angles are in screen
            // coordinates, where y grows downward, so a rising angle turns clockwise.
            double a = Math.toRadians(from + (to - from) * Math.min(i, 8) / 8);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, knob.getWidth() / 2f + (float) (r * Math.cos(a)),
                    knob.getHeight() / 2f + (float) (r * Math.sin(a)), 0));
        }
    }

    private static void click(Object holder, int id) {
        // Anything that is not a Dialog is cast to MainActivity.
        View view = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((MainActivity) holder).findViewById(id);
        // Idles both before and after the click, so work posted by earlier steps and by the click
        // itself has run before the asserts.
        idle(view).performClick();
        idle(view);
    }

    private int volume() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private int gain() {
        LoudnessEnhancer enhancer = BoostVolumeServiceTest.enhancerOf(service);
        // A disabled enhancer counts as gain 0, even when a target gain is still set on it.
        return enhancer.getEnabled() ? (int) enhancer.getTargetGain() : 0;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 150 times at 20 ms, about 3 s, for state set off the main thread; the final
        // assert turns a timeout into a failure.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void knobsSetVolumeAndBoostAfterOneWarning() {
        // The volume range is 0 to 15, as the 100 preset shows. Volume 5 is 33 percent, and at 2.4
        // degrees per percent above a 60 degree start the needle sits at 139.2.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        MainActivity activity = launch();
        assertEquals(60 + 33 * 2.4f, activity.mInVolume.getDegree(), 0.01);

        // The needle moves by the 40.8 degrees the drag sweeps, from 139.2 to 180. That is half of
        // the 240 degree sweep from 60 to 300, so progress is 50 and the volume is 8 of 15.
        drag(activity.mInVolume, 100, 140.8f);
        assertEquals(180, activity.mInVolume.getDegree(), 1);
        assertEquals(8, volume());
        assertEquals(50, activity.mOcbFgVolume.getProgress());

        // 132 degrees is 72 past the start, which is level 30. The first boost opens the warning
        // and puts the needle back at 60, and the boost applies only after OK.
        turn(activity.mInBoost, 132);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof WarningDialog && warning.isShowing());
        assertEquals(60, activity.mInBoost.getDegree(), 0.01);
        click(warning, R.id.rl_ok);
        assertEquals(228, gain());
        assertEquals(30, activity.mOcbFgBoost.getProgress());
        // The text is the volume share plus the boost: 8 of 15 is about 53, plus 30 gives 83.
        assertEquals("83%", activity.mFtBoost.getText().toString());

        // A further 72 degree drag lands at 204, which is level 60 and gain 408. The warning is
        // not shown again, and a new launch restores the needle at 204.
        drag(activity.mInBoost, 330, 402);
        assertEquals(204, activity.mInBoost.getDegree(), 1);
        assertSame(warning, ShadowDialog.getLatestDialog());
        assertEquals(408, gain());
        assertEquals(204, launch().mInBoost.getDegree(), 0.01);

        // an exact width with an at-most height still gives a square knob
        activity.mInVolume.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(300, activity.mInVolume.getMeasuredWidth());
        assertEquals(300, activity.mInVolume.getMeasuredHeight());
    }

    @Test
    public void presetsSetVolumeBoostAndKnobs() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        MainActivity activity = launch();
        // Mute sets the volume to 0 and the needle to its 60 degree start. Normal then brings back
        // the volume from before the mute, 6.
        click(activity, R.id.rl_preset_mute);
        assertEquals(0, volume());
        assertEquals(60, activity.mInVolume.getDegree(), 0.01);
        click(activity, R.id.rl_preset_normal);
        assertEquals(6, volume());
        // Preset 100 is full volume, 15, with no boost, so no warning opens.
        click(activity, R.id.rl_preset_100);
        assertEquals(15, volume());
        assertEquals("100%", activity.mFtBoost.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // The first boost preset opens the warning and applies nothing until OK. After that, 130,
        // 160 and max give levels 30, 60 and 100, with gains 228, 408 and 602.
        click(activity, R.id.rl_preset_130);
        assertEquals(0, gain());
        click(ShadowDialog.getLatestDialog(), R.id.rl_ok);
        assertEquals(228, gain());
        assertEquals("130%", activity.mFtBoost.getText().toString());
        click(activity, R.id.rl_preset_160);
        assertEquals(408, gain());
        assertEquals(204, activity.mInBoost.getDegree(), 0.01);
        click(activity, R.id.rl_preset_max);
        assertEquals(602, gain());
        assertEquals("200%", activity.mFtBoost.getText().toString());
        // Max also turns the volume needle to its 300 degree end.
        assertEquals(300, activity.mInVolume.getDegree(), 0.01);
        // Normal after a boost drops the boost to 0 and puts the boost needle at its start, but
        // leaves the volume at 15 rather than the earlier 6.
        click(activity, R.id.rl_preset_normal);
        assertEquals(0, gain());
        assertEquals(15, volume());
        assertEquals(60, activity.mInBoost.getDegree(), 0.01);
    }

    @Test
    public void permissionDialogCloseAndAllow() {
        prefs(true);
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        // Closing logs once under PermissionTracker. The relaunch that follows has no visualizer
        // and shows no new dialog, so the close is remembered.
        click(dialog, R.id.iv_close);
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowLog.getLogsForTag("PermissionTracker").size());
        assertNull(launch().visualizer);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        prefs(true);
        activity = launch();
        click(ShadowDialog.getLatestDialog(), R.id.iv_allow);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(RECORD_AUDIO, request.requestedPermissions[0]);
        // A denied result leaves the activity without a visualizer and adds a second log entry.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(activity.visualizer);
        assertEquals(2, ShadowLog.getLogsForTag("PermissionTracker").size());

        prefs(true);
        // Kept as a controller so the activity can be destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = idle(controller.get());
        click(ShadowDialog.getLatestDialog(), R.id.iv_allow);
        // The grant is set in the shadow before the result arrives, so a permission check also
        // sees it.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(activity.visualizer);
        controller.destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ledsFollowTheVisualizerWhilePlaying() throws Exception {
        // Granted before launch so the activity creates its visualizer right away.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = idle(controller.get());
        ((ShadowVisualizer) Shadow.extract(activity.visualizer)).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // Waveform bytes are unsigned 8-bit values with 128 as silence. The single 192
                // sample gives a fixed peak that lights five LEDs on each side.
                Arrays.fill(waveform, (byte) 128);
                waveform[1] = (byte) 192;
                return 0;
            }
        });
        // Waits while capture runs: nothing lights while no player reports playing.
        Thread.sleep(150);
        assertEquals(0, activity.mLedVisualizerLeft.ledCount);
        // An LG play-state broadcast with playing true starts the LEDs.
        idle(app).sendBroadcast(new Intent("com.lge.music.playstatechanged").putExtra("playing", true));
        idle(app);
        waitFor(() -> activity.mLedVisualizerLeft.ledCount == 5 && activity.mLedVisualizerRight.ledCount == 5);
        // five of the nine LEDs light, from the bottom: their centres differ from the dark top one
        View led = activity.mLedVisualizerRight;
        Bitmap shot = Bitmap.createBitmap(led.getWidth(), led.getHeight(), Bitmap.Config.ARGB_8888);
        led.draw(new Canvas(shot));
        // Pixels are sampled two in from the right edge, with heights in units of a 374th of the
        // view. 19 is the dark top LED, and 397 − 42i for i from 1 to 8 gives 355, 313 and so on
        // down to 61.
        int dark = shot.getPixel(led.getWidth() - 2, led.getHeight() * 19 / 374);
        int lit = 0;
        for (int i = 1; i < 9; i++) {
            lit += shot.getPixel(led.getWidth() - 2, led.getHeight() * (397 - 42 * i) / 374) != dark ? 1 : 0;
        }
        assertEquals(5, lit);
        // Stopping playback brings the count back to 0.
        idle(app).sendBroadcast(new Intent("com.lge.music.playstatechanged").putExtra("playing", false));
        idle(app);
        waitFor(() -> activity.mLedVisualizerLeft.ledCount == 0);
        controller.destroy();
    }

    @Test
    public void nowPlayingFromTwoPlayers() {
        MainActivity activity = launch();
        // Spotify metadata followed by its play state makes Spotify the shown player, with a pause
        // button.
        app.sendBroadcast(new Intent("com.spotify.music.metadatachanged").putExtra("track", "Song A").putExtra("artist", "Artist A"));
        idle(app).sendBroadcast(new Intent("com.spotify.music.playbackstatechanged").putExtra("playing", true));
        idle(app);
        assertEquals("Song A", activity.mTvSongName.getText().toString());
        assertEquals("Artist A", activity.mTvArtist.getText().toString());
        assertEquals(R.drawable.seletor_pause_btn, shadowOf(activity.mIvPlayButton.getDrawable()).getCreatedFromResId());

        // Samsung metadata with no play state takes over the display and shows a play button. The
        // PowerAmp intent carries no source extra, so it leaves Song B shown.
        app.sendBroadcast(new Intent("com.samsung.music.metachanged").putExtra("track", "Song B").putExtra("artist", "Artist B"));
        idle(app).sendBroadcast(new Intent("com.maxmpz.audioplayer.metachanged").putExtra("track", "Foreign"));
        idle(app);
        assertEquals("Song B", activity.mTvSongName.getText().toString());
        assertEquals("Artist B", activity.mTvArtist.getText().toString());
        assertEquals(R.drawable.seletor_play_btn, shadowOf(activity.mIvPlayButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playerKeysGoToThePlayingApp() {
        MainActivity activity = launch();
        click(activity, R.id.iv_pre);
        click(activity, R.id.iv_play_button);
        click(activity, R.id.iv_next);
        List<String> keys = new ArrayList<>();
        for (KeyEvent event : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            keys.add(event.getAction() + ":" + event.getKeyCode());
        }
        // Each button dispatches a down (action 0) and an up (action 1) key event: 88 is previous,
        // 85 is play or pause, and 87 is next.
        assertEquals(Arrays.asList("0:88", "1:88", "0:85", "1:85", "0:87", "1:87"), keys);
    }

    @Test
    public void drawerEntriesStartTheirIntents() {
        MainActivity activity = launch();
        click(activity, R.id.iv_menu);
        // 40 steps of 16 ms, about 640 ms, let the slide finish.
        for (int frame = 0; frame < 40; frame++) {
            // Robolectric draws no frames; the drawer slides in on computeScroll.
            activity.mDrawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(activity.mDrawerLayout.isDrawerOpen(activity.mLlLeft));

        // Feedback starts a SENDTO mail intent, and share starts a SEND whose text ends with the
        // store details link for the package.
        click(activity, R.id.ll_feedback);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:feedback@example.com", intent.getDataString());
        click(activity, R.id.ll_share);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.valrorio.tool.increase.volume"));
        click(activity, R.id.ll_policy);
        assertEquals(activity.getString(R.string.main_privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.id.ll_more_app);
        assertEquals(activity.getString(R.string.main_more_apps_url), shadowOf(activity).getNextStartedActivity().getDataString());

        // With activity checking on, nothing resolves the share intent. Nothing is started and no
        // exception escapes the click.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.ll_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opens the chooser from the open-music button and looks up the ChoosePlayerDialog fragment it
     * shows.
     */
    private static ChoosePlayerDialog chooser(MainActivity activity) {
        click(activity, R.id.btn_open_music);
        return com.LibraryFixture.tab(activity, ChoosePlayerDialog.class);
    }

    @Test
    public void openMusicWithBothChoicesAndCancel() {
        MainActivity activity = launch();
        ChoosePlayerDialog chooser = chooser(activity);
        click(chooser.getDialog(), R.id.tv_buildin_player);
        assertEquals(MusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The built-in player choice starts MusicActivity and dismisses the chooser.
        assertFalse(chooser.isAdded());

        click(chooser(activity).getDialog(), R.id.tv_other_player);
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());
        // With activity checking on, the other-player intent cannot resolve, and the chooser still
        // closes.
        shadowOf(app).checkActivities(true);
        chooser = chooser(activity);
        click(chooser.getDialog(), R.id.tv_other_player);
        assertFalse(chooser.isAdded());

        chooser = chooser(activity);
        click(chooser.getDialog(), R.id.tv_cancel);
        assertFalse(chooser.isAdded());
        // Cancel closes the chooser and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeAdViewStaysHiddenWithoutAd() {
        MainActivity activity = launch();
        // With no ad loaded, the banner layout stays GONE.
        assertEquals(View.GONE, activity.mLySlideBanner.getVisibility());
    }
}
