package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * One receiver type for many targets; target must be the class its type's case casts to, or
 * onReceive throws ClassCastException.
 */
public final class SwitchReceiver extends BroadcastReceiver {

    public final int type;
    public final Object target;

    /**
     * The manager is not stored; only the handler is kept.
     */
    public SwitchReceiver(BecomingNoisyManager manager, AudioNoisyHandler handler) {
        this.type = 4;
        this.target = handler;
    }

    /**
     * Type 7 always targets the shared ScreenStateReceiver instance.
     */
    public SwitchReceiver() {
        this.type = 7;
        this.target = ScreenStateReceiver.instance;
    }

    public SwitchReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Skips the sticky broadcast replayed at registration, so only later changes are
                // reported.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                CapabilitiesReceiver capabilitiesReceiver = (CapabilitiesReceiver) obj;
                capabilitiesReceiver.onCapabilitiesChanged(
                        CapabilitiesFactory.fromIntent(
                                context,
                                intent,
                                (AudioAttributesHolder) capabilitiesReceiver.attributes,
                                (RoutedDeviceInfo) capabilitiesReceiver.routedDevice));
                return;
            case 1:
                NetworkTypeMonitor networkTypeMonitor = (NetworkTypeMonitor) obj;
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService("connectivity");
                // Stays 0 when the network info is unavailable or the type cannot be resolved.
                int networkTypeFromConnectivityManager = 0;
                resolved:
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException unused) {
                        // Without permission to read network info the result stays 0.
                        break resolved;
                    }
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        // No active network, or one not connected, maps to 1.
                        networkTypeFromConnectivityManager = 1;
                        break resolved;
                    }
                    int type2 = activeNetworkInfo.getType();
                    // Types 0, 4 and 5 fall through to the subtype switch; 1, 6 and 9 map
                    // directly, and any other type maps to 8.
                    if (type2 != 0) {
                        if (type2 == 1) {
                            networkTypeFromConnectivityManager = 2;
                            break resolved;
                        } else if (type2 != 4 && type2 != 5) {
                            if (type2 == 6) {
                                networkTypeFromConnectivityManager = 5;
                            } else if (type2 != 9) {
                                networkTypeFromConnectivityManager = 8;
                            } else {
                                networkTypeFromConnectivityManager = 7;
                            }
                            break resolved;
                        }
                    }
                    // Mobile connections are classified by their subtype.
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                            networkTypeFromConnectivityManager = 3;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            networkTypeFromConnectivityManager = 4;
                            break;
                        case 13:
                            networkTypeFromConnectivityManager = 5;
                            break;
                        case 18:
                            networkTypeFromConnectivityManager = 2;
                            break;
                        case 20:
                            // Subtype 20 maps to 9 only from SDK 29; below that the result stays
                            // 0.
                            if (CommonUtil.SDK_INT >= 29) {
                                networkTypeFromConnectivityManager = 9;
                            }
                            break;
                        default:
                            networkTypeFromConnectivityManager = 6;
                            break;
                    }
                }
                // Only a result of 5 on SDK 31 or later goes through the telephony callback; every
                // other result is reported directly.
                if (CommonUtil.SDK_INT < 31 || networkTypeFromConnectivityManager != 5) {
                    NetworkTypeMonitor.updateNetworkType(networkTypeFromConnectivityManager, networkTypeMonitor);
                    return;
                }
                // Any runtime failure while reaching telephony, including a missing service,
                // reports 5 unchanged.
                try {
                    TelephonyManager telephonyManager =
                            (TelephonyManager) context.getSystemService("phone");
                    telephonyManager.getClass();
                    DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(0, networkTypeMonitor);
                    telephonyManager.registerTelephonyCallback(context.getMainExecutor(), displayInfoCallback);
                    telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
                    return;
                } catch (RuntimeException unused2) {
                    NetworkTypeMonitor.updateNetworkType(5, networkTypeMonitor);
                    return;
                }
            case 2:
                ((BroadcastHandler) obj).handleBroadcast();
                return;
            case 3:
                ((StateTracker) obj).update(3);
                return;
            case 4:
                // Every other action is ignored.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((AudioNoisyHandler) obj).dispatch(new Event(2));
                    return;
                }
                return;
            case 5:
                ReceiverRegistry receiverRegistry = (ReceiverRegistry) obj;
                // Matches are collected into a list before any receiver runs, so receivers that
                // change the map don't disturb the iteration; they still run while the registry
                // lock is held.
                synchronized (receiverRegistry) {
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry :
                            (Set<Map.Entry>) ((WeakHashMap) receiverRegistry.receivers).entrySet()) {
                        if (((IntentFilter) entry.getValue())
                                .hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        ((BroadcastReceiver) arrayList.get(i2)).onReceive(context, intent);
                    }
                }
                return;
            case 6:
                ((Executor) ((TaskDispatcher) obj).executor).execute(new ReceiverTask(0, this, context));
                return;
            case 7:
                ScreenStateReceiver screenStateReceiver = (ScreenStateReceiver) obj;
                // Listeners are notified before screenOff changes; screen off is reported as true.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenStateReceiver.notifyScreenState(true, screenStateReceiver.listener);
                    screenStateReceiver.screenOff = true;
                    return;
                } else {
                    if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        screenStateReceiver.notifyScreenState(false, screenStateReceiver.listener);
                        screenStateReceiver.screenOff = false;
                        return;
                    }
                    return;
                }
            case 8:
                if (isInitialStickyBroadcast()) {
                    return;
                }
                AudioRouteHandler audioRouteHandler = (AudioRouteHandler) obj;
                audioRouteHandler.updateCapabilities(
                        CapabilitiesResolver.resolve(
                                context,
                                intent,
                                (PlaybackAttributes) audioRouteHandler.attributes,
                                (AudioDeviceInfo) audioRouteHandler.routedDevice,
                                audioRouteHandler.currentState()));
                return;
            default:
                // Every type outside 0 to 8 lands here and treats the target as a
                // UserPresenceHandler.
                UserPresenceHandler userPresenceHandler = (UserPresenceHandler) obj;
                // USER_PRESENT sets the flag and SCREEN_OFF clears it; other actions leave it
                // unchanged.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    userPresenceHandler.userPresent = true;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    userPresenceHandler.userPresent = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
