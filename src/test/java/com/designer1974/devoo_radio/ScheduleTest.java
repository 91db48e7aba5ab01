/*
 * Drives scheduled recording through the app's `call` bridge: entries are added with schedAdd, the
 * shadowed AlarmManager fires those that are due, and the JSON replies of schedList and
 * streamStatus are checked together with ScheduledRecService.activeId. Replies are matched as
 * strings that begin with "= ", so the asserts depend on the order in which keys are written.
 * Tests wait for a recording to end by polling activeId instead of sleeping.
 */
package com.designer1974.devoo_radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class ScheduleTest extends AppTestBase {
    @Before
    public void serveRadio() throws Exception {
        serve();
        // Each test gets a four-byte file named radio.mp3 in the test folder, and the entries
        // below point at it by file name.
        Files.write(folder.resolve("radio.mp3"), new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64});
    }

    /**
     * Start and end are offsets in milliseconds from now, so add(id, path, 0, 1500) makes an entry
     * that is due at once and ends 1.5 s later. The recording goes to folder/<id>.m4a. The JSON is
     * built by concatenation, so an id or path holding a quote would break it.
     */
    private String add(String id, String path, long startIn, long endIn) throws Exception {
        long now = System.currentTimeMillis();
        return call("schedAdd", "{\"id\": \"" + id + "\", \"name\": \"Show " + id + "\", \"flag\": \"it\", \"running\": true, \"url\": \"http://127.0.0.1:"
                + radio.port() + "/" + path + "\", \"dir\": \"" + folder.resolve("parts") + "\", \"dst\": \"" + folder.resolve(id + ".m4a")
                + "\", \"bitrate\": 64000, \"outCh\": 2, \"he\": false, \"start\": " + (now + startIn) + ", \"end\": " + (now + endIn) + "}");
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService("alarm"));
    }

    private void waitForService() {
        // Runs at most 200 rounds of phone.run(50) and stops as soon as activeId is cleared. If it
        // is never cleared, the loop simply ends and the asserts that follow fail.
        for (int i = 0; i < 200 && ScheduledRecService.activeId != null; i++) {
            phone.run(50);
        }
    }

    @Test
    public void entriesAreKeptWithTheirAlarms() throws Exception {
        // The entry starts 60 s ahead, so nothing is due yet, and exactly one alarm gets
        // registered.
        assertEquals("= null", add("a1", "radio.mp3", 60_000, 120_000));
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Rebuilding the activity shows that the entry outlives the activity instance and is
        // listed as not running, even though running=true was sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(call("schedList", null).matches("= \\[\\{\"id\":\"a1\",.*\"running\":false.*}]"));
        assertEquals("= null", call("schedRemove", "{\"id\": \"a1\"}"));
        assertEquals("= []", call("schedList", null));
        // Removing the entry also cancels its alarm.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void alarmRecordsUntilTheEnd() throws Exception {
        add("a1", "radio.mp3", 0, 1500);
        phone.fireDueAlarms();
        assertTrue(call("streamStatus", null).contains("\"running\":true,\"busy\":true"));
        assertTrue(call("streamStatus", null).contains("\"schedId\":\"a1\",\"schedName\":\"Show a1\",\"schedFlag\":\"it\""));
        assertTrue(call("schedList", null).contains("\"running\":true"));
        // The entry ends 1.5 s after it starts, so waiting lets the service finish, clear both
        // flags and leave a non-empty output file.
        waitForService();
        assertTrue(call("streamStatus", null).contains("\"running\":false,\"busy\":false"));
        assertTrue(call("schedList", null).contains("\"running\":false"));
        assertTrue(folder.resolve("a1.m4a").toFile().length() > 0);
    }

    @Test
    public void stopAndRemoveEndARunningEntry() throws Exception {
        add("a1", "radio.mp3", 0, 600_000);
        phone.fireDueAlarms();
        // schedStop takes no id and stops whichever entry is running.
        assertEquals("= null", call("schedStop", null));
        waitForService();
        assertNull(ScheduledRecService.activeId);
        add("b2", "radio.mp3", 0, 600_000);
        phone.fireDueAlarms();
        assertEquals("b2", ScheduledRecService.activeId);
        // Removing the entry that is running also stops its recording.
        assertEquals("= null", call("schedRemove", "{\"id\": \"b2\"}"));
        waitForService();
        assertNull(ScheduledRecService.activeId);
        assertTrue(!call("schedList", null).contains("b2"));
    }

    @Test
    public void anEntryThatCannotBeRecordedLetsTheNextOneRecord() throws Exception {
        Files.write(folder.resolve("page.html"), "<html></html>".getBytes());
        // An HTML page cannot be recorded. The failed attempt must clear activeId and leave the
        // entry not running, or b2 could not start afterwards.
        add("a1", "page.html", 0, 600_000);
        phone.fireDueAlarms();
        waitForService();
        assertNull(ScheduledRecService.activeId);
        assertTrue(call("schedList", null).contains("\"running\":false"));
        add("b2", "radio.mp3", 0, 1500);
        phone.fireDueAlarms();
        assertEquals("b2", ScheduledRecService.activeId);
        waitForService();
        assertTrue(folder.resolve("b2.m4a").toFile().length() > 0);
    }

    @Test
    public void exactAlarmPermission() throws Exception {
        // No exact-alarm permission is granted by default here; once the shadow allows it, the
        // reply turns true.
        assertEquals("= false", call("schedExactOk", null));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertEquals("= true", call("schedExactOk", null));
        assertEquals("= null", call("schedExactSettings", null));
        // schedExactSettings opens the system screen for the exact-alarm request.
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
