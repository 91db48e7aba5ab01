/*
 * Checks the channel answers that need no network: device facts, the stored crash, the settings
 * screens and openUrl, and the replies to unknown or incomplete calls.
 */
package com.designer1974.devoo_radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;

public class ChannelTest extends AppTestBase {
    @Test
    public void deviceCallsAnswer() throws Exception {
        // The expected values fit the Robolectric device: not a TV, an empty id and the model
        // string shown.
        assertEquals("= {\"package\":\"com.designer1974.devoo_radio\",\"tv\":false,\"id\":\"\",\"model\":\"robolectric robolectric\"}", call("appInfo", null));
        assertEquals("= true", call("is64", null));
        assertEquals("= false", call("isHuawei", null));
        // Must equal the value kept by the Phone that startApp built.
        assertEquals("= " + phone.installedAt, call("installedAt", null));
        assertEquals("= false", call("batteryOk", null));
    }

    @Test
    public void lastCrashIsReadOnce() throws Exception {
        assertEquals("= null", call("lastCrash", null));
        // Calling the default handler directly simulates a crash without ending the test thread.
        // The app must have installed that handler during activity setup.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), new IllegalStateException("boom"));
        assertTrue(call("lastCrash", null).startsWith("= java.lang.IllegalStateException: boom"));
        // A second read gives null and crash.txt is gone, so reading the crash also deletes it.
        assertEquals("= null", call("lastCrash", null));
        assertTrue(!new File(activity.getFilesDir(), "crash.txt").exists());
    }

    @Test
    public void settingsScreensOpen() throws Exception {
        assertEquals("= null", call("batteryAsk", null));
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Answers false yet still starts the app details screen, as the next started activity
        // shows.
        assertEquals("= false", call("openAutostart", null));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("= true", call("openUrl", "{\"url\": \"https://example.org\"}"));
        // An https url answers true, while a missing url or a mailto link answers false.
        assertEquals("= false", call("openUrl", "{}"));
        assertEquals("= false", call("openUrl", "{\"url\": \"mailto:a@b.c\"}"));
    }

    @Test
    public void unknownAndIncompleteCalls() throws Exception {
        assertEquals("? not implemented", call("noSuchMethod", null));
        // Missing arguments come back as a "! REC " answer instead of an exception out of call.
        assertTrue(call("duration", "{}").startsWith("! REC "));
        assertTrue(call("schedRemove", "{}").startsWith("! REC "));
    }
}
