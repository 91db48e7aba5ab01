package com.designer1974.devoo_radio;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MainActivity on a plain phone, called through the channel as the start does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceExtractor.class, DeviceRetriever.class})
public abstract class AppTestBase {
    protected Phone phone;
    protected MainActivity activity;

    @Before
    public void startApp() {
        phone = new Phone();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected String call(String method, String json) throws Exception {
        return Start.call(phone, activity, method, json == null ? null : Start.toJava(new JSONObject(json)));
    }
}
