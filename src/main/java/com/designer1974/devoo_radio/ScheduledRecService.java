/*
 * Runs one schedule entry's recording at a time as a foreground service. A start intent with an id
 * looks the entry up in ScheduleStore, marks it running, fills the static active fields and starts
 * StreamRecorder with the entry's url, paths, encoder settings and end time. finishRecording is
 * then reached from the recorder's listener, from a watcher thread that joins the download thread,
 * or from the STOP action. Only a call whose id still matches activeId under the class lock clears
 * the fields and stops the service, so later calls for the same recording do nothing.
 */
package com.designer1974.devoo_radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.ScheduleStore;
import unnamed.StreamRecorder;

/**
 * Records one scheduled entry in the foreground: started by its alarm, it stops at the entry's end,
 * on the STOP action or when the download ends any other way, waits for the encode and stops itself.
 */
public class ScheduledRecService extends Service {
    public static final String ACTION_STOP = "devoo.rec.STOP";
    /**
     * Static and volatile so they can be read from any thread; a non-null activeId means a
     * recording is running, and while it is set new starts are refused.
     */
    public static volatile String activeId;
    public static volatile String activeName;
    public static volatile String activeFlag;
    public static volatile Long activeEndTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // STOP ends whatever is active; with nothing active, finishRecording(null) still clears
        // the fields and stops the service.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            finishRecording(activeId);
            return START_NOT_STICKY;
        }
        String id = intent != null ? intent.getStringExtra("id") : null;
        JSONObject entry = id != null ? ScheduleStore.INSTANCE.find(this, id) : null;
        // A missing entry, or a start while another recording runs, is ignored; the service stops
        // itself only when nothing is active, so a running recording keeps going.
        if (entry == null || activeId != null) {
            if (activeId == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        goForeground(entry.optString("name"));
        // A failure to save the running flag is only logged; the recording still starts.
        try {
            ScheduleStore.INSTANCE.setRunning(this, id, true);
        } catch (Exception e) {
            Log.w("ScheduledRec", "stato non salvato", e);
        }
        activeId = id;
        activeName = entry.optString("name");
        activeFlag = entry.optString("flag", null);
        // optLong gives 0 when the entry has no end.
        activeEndTime = entry.optLong("end");
        StreamRecorder.INSTANCE.start(entry.optString("url"), entry.optString("dir"), entry.optString("name"),
                entry.optString("dst"), entry.optInt("bitrate", 128000), entry.optInt("outCh", 2),
                entry.optBoolean("he"), activeEndTime);
        // The listener field is static, so setting it replaces any earlier recording's listener.
        StreamRecorder.listener = () -> finishRecording(id);
        // The watcher joins this download thread, so a download that ends by itself, without the
        // end time or STOP, still finishes the recording.
        Thread download = StreamRecorder.downloadThread;
        new Thread(() -> {
            try {
                download.join();
            } catch (InterruptedException e) {
                Log.w("ScheduledRec", "attesa interrotta", e);
            }
            finishRecording(id);
        }, "rec-watch").start();
        return START_NOT_STICKY;
    }

    private void goForeground(String name) {
        NotificationManager notifications = getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("rec", "Registrazioni", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, "rec")
                .setContentTitle(name)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .build();
        // From API 29 the foreground service type is passed explicitly, here data sync.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(1, notification);
        }
    }

    /**
     * On its own thread: stops the download, waits for the encode, then clears the active entry if
     * it is still id (the end time, STOP and the end of the download may each ask for it).
     */
    private void finishRecording(String id) {
        // The work runs on its own thread because joining the encode can take a while, and one
        // caller is onStartCommand.
        new Thread(() -> {
            if (id != null) {
                // The download is stopped and the encode waited for before the fields are cleared,
                // so the service does not stop while the file is still being written.
                StreamRecorder.stopDownload();
                Thread encode = StreamRecorder.encodeThread;
                try {
                    if (encode != null) {
                        encode.join();
                    }
                } catch (InterruptedException e) {
                    Log.w("ScheduledRec", "fine registrazione", e);
                }
            }
            // The class lock makes the check and the clearing one step: when several callers race,
            // only the first one to get here for the active id cleans up.
            synchronized (ScheduledRecService.class) {
                if (!Objects.equals(id, activeId)) {
                    return;
                }
                // A null id, from STOP with nothing active, has no entry to mark.
                if (id != null) {
                    try {
                        ScheduleStore.INSTANCE.setRunning(this, id, false);
                    } catch (Exception e) {
                        Log.w("ScheduledRec", "fine registrazione", e);
                    }
                }
                activeId = null;
                activeName = null;
                activeFlag = null;
                activeEndTime = null;
                // true also removes the recording notification.
                stopForeground(true);
                stopSelf();
            }
        }, "rec-finish").start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
