/*
 * Binds BoostVolumeService through its AIDL stub in the same process and drives every call. It
 * checks the music stream volume in AudioManager and the gain and enabled state of the service's
 * enhancer field. enhancerOf is public so tests in other packages can read that field.
 */
package com.valrorio.tool.increase.volume.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;

import com.IBoostVolumeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The twelve calls act on a LoudnessEnhancer of the output mix and on the music stream volume. */
@RunWith(RobolectricTestRunner.class)
public class BoostVolumeServiceTest {

    public static LoudnessEnhancer enhancerOf(BoostVolumeService service) {
        return service.enhancer;
    }

    @Test
    public void callsDriveTheEnhancerAndTheVolume() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        ServiceController<BoostVolumeService> controller = Robolectric.buildService(BoostVolumeService.class).create();
        // asInterface on a local binder returns the service object itself, so every call runs
        // synchronously on this thread.
        IBoostVolumeService service = IBoostVolumeService.Stub.asInterface(controller.get().onBind(null));

        service.setVolumeLevel(9);
        // Muting drops the volume to 0. Muting a second time must not overwrite the remembered
        // level, so restoreVolume still brings back 9.
        service.setMuted(true);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        service.setMuted(true);
        service.restoreVolume();
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Unmuting restores the remembered level as well.
        service.setMuted(true);
        service.setMuted(false);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Level 100 gives a target gain of 602 millibels and level 30 gives 228. Both equal 2000 ×
        // log10(1 + level / 100) rounded down: for example, 1.3 gives 227.9.
        service.configureBoost(true, 100);
        LoudnessEnhancer enhancer = controller.get().enhancer;
        assertEquals(602, (int) enhancer.getTargetGain());
        assertTrue(enhancer.getEnabled());
        service.pauseBoost();
        assertFalse(enhancer.getEnabled());
        // refreshState re-enables a paused boost.
        service.refreshState();
        assertTrue(enhancer.getEnabled());
        service.setBoostLevel(30);
        assertEquals(228, (int) enhancer.getTargetGain());
        service.stopBoost();
        assertFalse(enhancer.getEnabled());
        service.startBoost();
        assertTrue(enhancer.getEnabled());
        service.setBoostEnabled(false);
        assertFalse(enhancer.getEnabled());
        service.setBoostEnabled(true);
        // resetBoost zeroes the gain and disables the enhancer, even right after
        // setBoostEnabled(true).
        service.resetBoost();
        assertEquals(0, (int) enhancer.getTargetGain());
        assertFalse(enhancer.getEnabled());

        // After release the field is null. startBoost must then not throw, and destroying the
        // service leaves the field null.
        service.releaseBoost();
        assertNull(controller.get().enhancer);
        service.startBoost();
        controller.destroy();
        assertNull(controller.get().enhancer);
    }
}
