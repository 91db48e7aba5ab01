/*
 * installApk fetches the file over HTTP into update.apk.part in the cache dir and renames it to
 * update.apk; recover only checks that update.apk exists. Both then copy it into a new
 * full-install PackageInstaller session and commit it with a broadcast to InstallStatusReceiver.
 * The call is answered on the UI thread with null once the session is committed, or with the error
 * "REC" and the exception's message. The outcome of the install itself arrives later through the
 * receiver.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.designer1974.devoo_radio.InstallStatusReceiver;
import com.designer1974.devoo_radio.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * installApk downloads the APK at the argument url into the cache and installs it through a
 * PackageInstaller session; recover installs the APK already in the cache again.
 */
public final class InstallTask implements Runnable {
    public final MainActivity activity;
    public final MethodInvocation call;
    public final CallResult result;
    /**
     * True for installApk and false for recover; the two constructors differ only in argument
     * order and this flag.
     */
    public final boolean download;

    /** installApk. */
    public InstallTask(MainActivity activity, MethodInvocation call, CallResult result) {
        this.activity = activity;
        this.call = call;
        this.result = result;
        this.download = true;
    }

    /** recover. */
    public InstallTask(MethodInvocation call, MainActivity activity, CallResult result) {
        this.activity = activity;
        this.call = call;
        this.result = result;
        this.download = false;
    }

    @Override
    public void run() {
        File apk = new File(activity.getCacheDir(), "update.apk");
        try {
            if (download) {
                Object url = call.argument("url");
                // A missing url throws NullPointerException here, which ends in the error reply.
                url.getClass();
                downloadTo((String) url, apk);
            } else if (!apk.exists()) {
                throw new FileNotFoundException("Nessun aggiornamento scaricato");
            }
            install(apk);
            activity.runOnUiThread(() -> result.success(null));
        } catch (Exception e) {
            // A null message falls back to "Errore" so the error reply always carries text.
            String message = e.getMessage() != null ? e.getMessage() : "Errore";
            activity.runOnUiThread(() -> result.error("REC", message, null));
        }
    }

    private static void downloadTo(String url, File apk) throws IOException {
        HttpURLConnection c = StreamRecorder.openConnection(url);
        File temp = new File(apk.getPath() + ".part");
        try {
            // Codes of 400 and above are errors; the body is read only for lower codes.
            if (c.getResponseCode() >= 400) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                in.transferTo(out);
            }
            // Downloading into .part and renaming afterwards means a failed download leaves any
            // earlier update.apk as it was.
            if (!temp.renameTo(apk)) {
                throw new IOException("Impossibile salvare " + apk);
            }
        } finally {
            c.disconnect();
            // Runs on every path; after a successful rename nothing is left under the .part name.
            temp.delete();
        }
    }

    private void install(File apk) throws IOException {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        // Each call opens a new session; its id is also the PendingIntent request code, so each
        // session gets its own PendingIntent.
        int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                in.transferTo(out);
                // fsync makes sure the written bytes are on disk before the session is committed.
                session.fsync(out);
            }
            Intent status = new Intent(activity, InstallStatusReceiver.class);
            // FLAG_MUTABLE lets the installer add its status extras to the intent that the
            // receiver gets.
            PendingIntent sender = PendingIntent.getBroadcast(activity, sessionId, status,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // commit returns at once: success here means the session was handed over, not that the
            // install finished.
            session.commit(sender.getIntentSender());
        }
    }
}
