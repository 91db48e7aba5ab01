package unnamed;

import android.app.Activity;

/**
 * Kind 9 is streamStop: ends the download, waits for its thread so the last part is queued, then
 * answers on the UI thread. The encode thread goes on until the file is complete.
 */
public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Activity activity = (Activity) first;
        CallResult result = (CallResult) second;
        StreamRecorder.stopDownload();
        activity.runOnUiThread(() -> result.success(null));
    }
}
