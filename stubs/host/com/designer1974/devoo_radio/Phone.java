/*
 * The host's part of the start and the tests (the phone is not rebuilt here): under Robolectric it
 * makes a plain phone where the app was installed as it is set up, with pass-through audio codecs
 * (see DeviceExtractor), a browser for http and https links, a settings app, a package installer,
 * and activities that nothing handles failing to start. It hands started services to their
 * service, fires due alarms and answers committed install sessions (DeviceInstallSession).
 */
package com.designer1974.devoo_radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaCodec;

public final class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** When the phone was set up: the app's install and last update time. */
    public final long installedAt = System.currentTimeMillis();
    /** Whether install sessions succeed; null leaves them pending. */
    public Boolean installSucceeds = true;

    public Phone() {
        DeviceInstallSession.committed.clear();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = installedAt;
        info.lastUpdateTime = installedAt;
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> out.put(in));
        for (String mime : new String[]{"audio/mpeg", "audio/mp4a-latm", "audio/vorbis", "audio/raw"}) {
            ShadowMediaCodec.addDecoder(mime, passThrough);
        }
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", passThrough);
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        addActivity(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), web);
        IntentFilter settings = new IntentFilter();
        for (String action : new String[]{"android.settings.APPLICATION_DETAILS_SETTINGS", "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", "android.settings.REQUEST_SCHEDULE_EXACT_ALARM"}) {
            settings.addAction(action);
        }
        settings.addCategory(Intent.CATEGORY_DEFAULT);
        settings.addDataScheme("package");
        addActivity(new ComponentName("com.android.settings", "com.android.settings.SettingsActivity"), settings);
        IntentFilter plainSettings = new IntentFilter("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        plainSettings.addCategory(Intent.CATEGORY_DEFAULT);
        addActivity(new ComponentName("com.android.settings", "com.android.settings.BatterySettings"), plainSettings);
        IntentFilter confirmInstall = new IntentFilter("android.content.pm.action.CONFIRM_INSTALL");
        confirmInstall.addCategory(Intent.CATEGORY_DEFAULT);
        addActivity(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart"), confirmInstall);
    }

    private void addActivity(ComponentName component, IntentFilter filter) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** One round of the phone: services started, sessions settled, the main looper run. */
    public void step() {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            deliver(intent);
        }
        while (installSucceeds != null && !DeviceInstallSession.committed.isEmpty()) {
            IntentSender committed = DeviceInstallSession.committed.poll();
            Intent outcome = new Intent()
                    .putExtra(PackageInstaller.EXTRA_STATUS, installSucceeds ? PackageInstaller.STATUS_SUCCESS : PackageInstaller.STATUS_FAILURE)
                    .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, installSucceeds ? "INSTALL_SUCCEEDED" : "INSTALL_FAILED_INVALID_APK");
            try {
                committed.sendIntent(app, 0, outcome, null, null);
            } catch (IntentSender.SendIntentException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deliver(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null || shadowOf(controller.get()).isStoppedBySelf()) {
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    /** Lets the phone run for the given time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Fires every alarm whose time has come. */
    public void fireDueAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService("alarm"));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                alarms.fireAlarm(alarm);
            }
        }
        step();
    }
}
