/*
 * Checks IBoostVolumeService's generated Stub and Proxy together. A Proxy is wrapped around a
 * local Stub whose methods only record their calls, every interface method is called through the
 * Proxy, and the recorded list is compared with the expected calls in order. It also checks that
 * asInterface on a local stub gives back that same object.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every call made on a Proxy crosses the Binder and reaches the Stub with its arguments in order. */
@RunWith(RobolectricTestRunner.class)
public class IBoostVolumeServiceTest {

    @Test
    public void proxyCallsArriveAtStubWithTheirArguments() throws Exception {
        // Each call is recorded as its name followed by its arguments, joined by spaces, so one
        // list checks both the order and the values; for example configureBoost(true, 65) is
        // recorded as "configureBoost true 65".
        List<String> calls = new ArrayList<>();
        IBoostVolumeService.Stub stub = new IBoostVolumeService.Stub() {
            public void startBoost() { calls.add("startBoost"); }
            public void stopBoost() { calls.add("stopBoost"); }
            public void pauseBoost() { calls.add("pauseBoost"); }
            public void setBoostLevel(int level) { calls.add("setBoostLevel " + level); }
            public void setVolumeLevel(int level) { calls.add("setVolumeLevel " + level); }
            public void resetBoost() { calls.add("resetBoost"); }
            public void configureBoost(boolean enabled, int level) { calls.add("configureBoost " + enabled + " " + level); }
            public void restoreVolume() { calls.add("restoreVolume"); }
            public void setBoostEnabled(boolean enabled) { calls.add("setBoostEnabled " + enabled); }
            public void setMuted(boolean muted) { calls.add("setMuted " + muted); }
            public void releaseBoost() { calls.add("releaseBoost"); }
            public void refreshState() { calls.add("refreshState"); }
        };
        // The Proxy holds the stub as its binder, so each call goes through the stub's transaction
        // handling in this process rather than through a direct Java call.
        IBoostVolumeService proxy = new IBoostVolumeService.Stub.Proxy(stub);
        proxy.startBoost();
        proxy.stopBoost();
        proxy.pauseBoost();
        proxy.setBoostLevel(42);
        proxy.setVolumeLevel(7);
        proxy.resetBoost();
        // Each boolean is sent once true and once false, so a boolean or argument order lost on
        // the way shows up as a wrong string.
        proxy.configureBoost(true, 65);
        proxy.configureBoost(false, 3);
        proxy.restoreVolume();
        proxy.setBoostEnabled(true);
        proxy.setMuted(true);
        proxy.setMuted(false);
        proxy.releaseBoost();
        proxy.refreshState();
        assertEquals(List.of("startBoost", "stopBoost", "pauseBoost", "setBoostLevel 42", "setVolumeLevel 7",
                "resetBoost", "configureBoost true 65", "configureBoost false 3", "restoreVolume",
                "setBoostEnabled true", "setMuted true", "setMuted false", "releaseBoost", "refreshState"), calls);
        // When the binder is the stub object itself, asInterface returns it unwrapped and no Proxy
        // is involved.
        assertEquals(stub, IBoostVolumeService.Stub.asInterface(stub));
    }
}
