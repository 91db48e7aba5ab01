package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.designer1974.devoo_radio.ScheduledRecService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scheduled recordings, kept as a JSON array in SharedPreferences, and their alarms.
 */
public final class ScheduleStore {
    public static final ScheduleStore INSTANCE = new ScheduleStore();
    public static final String ACTION_START = "devoo.rec.START";

    private ScheduleStore() {
    }

    public synchronized JSONArray list(Context context) {
        String stored = context.getSharedPreferences("devoo_sched", 0).getString("entries", "[]");
        try {
            return new JSONArray(stored);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(Context context, JSONArray entries) {
        context.getSharedPreferences("devoo_sched", 0).edit().putString("entries", entries.toString()).commit();
    }

    public synchronized JSONObject find(Context context, String id) {
        JSONArray entries = list(context);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && id.equals(entry.optString("id"))) {
                return entry;
            }
        }
        return null;
    }

    /** The stored entries but the one with id. */
    private JSONArray without(Context context, String id) {
        JSONArray entries = list(context);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject other = entries.optJSONObject(i);
            if (other != null && !id.equals(other.optString("id"))) {
                kept.put(other);
            }
        }
        return kept;
    }

    /** Stores the entry, in place of one with the same id. */
    public synchronized void add(Context context, JSONObject entry) {
        save(context, without(context, entry.optString("id")).put(entry));
    }

    public synchronized void remove(Context context, String id) {
        save(context, without(context, id));
        ((AlarmManager) context.getSystemService("alarm")).cancel(alarmIntent(context, id));
    }

    public synchronized void setRunning(Context context, String id, boolean running) throws JSONException {
        JSONObject entry = find(context, id);
        if (entry != null) {
            entry.put("running", running);
            add(context, entry);
        }
    }

    /** Sets the alarm again of every stored entry still to come. */
    public synchronized void reschedule(Context context) {
        JSONArray entries = list(context);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && entry.optLong("start") > System.currentTimeMillis()) {
                scheduleAlarm(context, entry);
            }
        }
    }

    /**
     * At the entry's start, starts ScheduledRecService for its id: an exact alarm when the app may
     * set one, else an inexact one.
     */
    public static void scheduleAlarm(Context context, JSONObject entry) {
        AlarmManager alarms = (AlarmManager) context.getSystemService("alarm");
        PendingIntent operation = alarmIntent(context, entry.optString("id"));
        long start = entry.optLong("start");
        if (Build.VERSION.SDK_INT < 31 || alarms.canScheduleExactAlarms()) {
            alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, start, operation);
        } else {
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, start, operation);
        }
    }

    private static PendingIntent alarmIntent(Context context, String id) {
        Intent intent = new Intent(context, ScheduledRecService.class).setAction(ACTION_START).putExtra("id", id);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return Build.VERSION.SDK_INT >= 26
                ? PendingIntent.getForegroundService(context, id.hashCode(), intent, flags)
                : PendingIntent.getService(context, id.hashCode(), intent, flags);
    }
}
