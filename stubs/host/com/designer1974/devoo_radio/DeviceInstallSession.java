/*
 * Device stand-in for a session of the phone's package installer under Robolectric (the phone is
 * not rebuilt here): commit keeps the session's status receiver and sends nothing, as a real
 * installer answers later; Phone sends each committed session its outcome.
 */
package com.designer1974.devoo_radio;

import android.content.IntentSender;
import android.content.pm.PackageInstaller;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

@Implements(PackageInstaller.Session.class)
public class DeviceInstallSession extends ShadowPackageInstaller.ShadowSession {
    /** The status receivers of the sessions committed and not yet answered. */
    static final Queue<IntentSender> committed = new ConcurrentLinkedQueue<>();

    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        committed.add(statusReceiver);
    }
}
