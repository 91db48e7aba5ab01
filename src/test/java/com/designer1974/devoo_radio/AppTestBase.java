/*
 * Shared base for the app's Robolectric tests. Each test gets a fresh Phone and a set-up
 * MainActivity, and optionally a local RadioServer over a temporary folder. Tests talk to the app
 * only through call. The subclasses check its string answer: "= " starts a value, "! " an error
 * and "? " an unknown method.
 */
package com.designer1974.devoo_radio;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MainActivity on a plain phone, called through the channel as the start does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceExtractor.class, DeviceRetriever.class, DeviceInstallSession.class})
public abstract class AppTestBase {
    protected Phone phone;
    protected MainActivity activity;
    protected Path folder;
    protected RadioServer radio;

    @Before
    public void startApp() {
        phone = new Phone();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Serves a new temporary folder on this machine. */
    protected Path serve() throws Exception {
        folder = Files.createTempDirectory("radio");
        // Port 0 lets the server pick a free port; tests build their URLs from radio.port().
        radio = new RadioServer(0, folder);
        return folder;
    }

    @After
    public void stopRadio() {
        // radio stays null in tests that never call serve, so this guard skips them.
        if (radio != null) {
            radio.stop();
        }
    }

    protected String call(String method, String json) throws Exception {
        // A null json goes through as null, for methods without arguments. Any other text is
        // parsed and converted by Start.toJava before the call.
        return Start.call(phone, activity, method, json == null ? null : Start.toJava(new JSONObject(json)));
    }
}
