/*
 * Stand-in for the shared_preferences plugin's registrar (the Flutter host and its plugins are not
 * rebuilt here): getKeys reads the keys of the app's SharedPreferences.
 */
package io.flutter.plugins.sharedpreferences;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

public class SharedPreferencesAsyncApiRegistrar {
    public static final String PREFERENCES_NAME = "FlutterSharedPreferences";
    private final Context context;

    public SharedPreferencesAsyncApiRegistrar(Context context) {
        this.context = context;
    }

    /** The keys in the app's preferences, only those in allowList when it is not null. */
    public Object getKeys(List<String> allowList, Object options, Continuation continuation) {
        Map<String, ?> all = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getAll();
        List<String> keys = new ArrayList<>();
        for (String key : all.keySet()) {
            if (allowList == null || allowList.contains(key)) {
                keys.add(key);
            }
        }
        return keys;
    }
}
