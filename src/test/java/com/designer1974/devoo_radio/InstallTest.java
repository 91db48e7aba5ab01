/*
 * Runs the update install through the channel against a local server. installApk downloads into
 * the cache and starts an install, and the Phone decides the outcome once it is run. installStatus
 * reports the result, and recover reinstalls the cached file. A second test feeds
 * InstallStatusReceiver directly to cover the path where the user must confirm.
 */
package com.designer1974.devoo_radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class InstallTest extends AppTestBase {
    @Test
    public void installThenRecover() throws Exception {
        // The four bytes are a ZIP local header signature, which is enough for the stubbed
        // install.
        Files.write(serve().resolve("app.apk"), new byte[]{'P', 'K', 3, 4});
        // -100 is reported while no install has answered yet.
        assertEquals("= {\"status\":-100,\"msg\":\"\"}", call("installStatus", null));
        // Answers at once; the download and install finish only once phone.run advances time.
        assertEquals("= null", call("installApk", "{\"url\": \"http://127.0.0.1:" + radio.port() + "/app.apk\"}"));
        phone.run(100);
        assertEquals("= {\"status\":0,\"msg\":\"INSTALL_SUCCEEDED\"}", call("installStatus", null));
        // The download lands in the cache as update.apk, and recover installs it again from there.
        assertEquals(4, new File(activity.getCacheDir(), "update.apk").length());
        // Makes the next install fail, so the status shows STATUS_FAILURE (1) with the message
        // given.
        phone.installSucceeds = false;
        assertEquals("= null", call("recover", null));
        phone.run(100);
        assertEquals("= {\"status\":1,\"msg\":\"INSTALL_FAILED_INVALID_APK\"}", call("installStatus", null));
        // A missing file fails synchronously with the HTTP status in the message.
        assertEquals("! REC HTTP 404", call("installApk", "{\"url\": \"http://127.0.0.1:" + radio.port() + "/none.apk\"}"));
    }

    @Test
    public void failuresAndUserAction() throws Exception {
        // With nothing downloaded yet, recover has no file and fails with this message.
        assertEquals("! REC Nessun aggiornamento scaricato", call("recover", null));
        assertTrue(call("installApk", "{}").startsWith("! REC "));
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // STATUS_PENDING_USER_ACTION reaches the receiver without a real install session.
        new InstallStatusReceiver().onReceive(activity, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        // The pending state is stored as -1, the value of STATUS_PENDING_USER_ACTION.
        assertEquals("= {\"status\":-1,\"msg\":\"\"}", call("installStatus", null));
        // The confirmation intent is started from the application context, not from the activity.
        assertEquals(confirm.getAction(), shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }
}
