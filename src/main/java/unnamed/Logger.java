/*
 * Writes debug messages to the Android log under the tag "devoo".
 */
package unnamed;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("devoo", message);
    }
}
