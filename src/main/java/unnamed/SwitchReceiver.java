/*
 * One BroadcastReceiver class that serves several roles. The type code fixed at construction
 * selects the role, and onReceive casts the untyped target to the matching handler class. The
 * roles are capability refresh, network type classification, plain callbacks, noisy-audio events,
 * fan-out to registered receivers, hand-off to an executor, screen on/off tracking and user
 * presence. The two convenience constructors preset type 4 with a noisy-audio handler and type 7
 * with the shared ScreenStateReceiver instance. With the general constructor, the target must
 * match the class the chosen type casts to, or the cast fails.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class SwitchReceiver extends BroadcastReceiver {

    public final int type;
    public final Object target;

    public SwitchReceiver(BecomingNoisyManager manager, AudioNoisyHandler handler) {
        this.type = 4;
        this.target = handler;
    }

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
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // The sticky broadcast replayed at registration is ignored, so only broadcasts
                // arriving after registration update the capabilities.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                // Capabilities are rebuilt from the intent together with the receiver's stored
                // attributes and routed device.
                CapabilitiesReceiver capabilitiesReceiver = (CapabilitiesReceiver) obj;
                capabilitiesReceiver.onCapabilitiesChanged(
                        CapabilitiesFactory.fromIntent(
                                context,
                                intent,
                                capabilitiesReceiver.attributes,
                                capabilitiesReceiver.routedDevice));
                return;
            case 1:
                NetworkTypeMonitor networkTypeMonitor = (NetworkTypeMonitor) obj;
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService("connectivity");
                // Stays 0 when the network info is unavailable or the type cannot be resolved.
                int networkTypeFromConnectivityManager = 0;
                // Each break resolved leaves the block with the value assigned so far and goes
                // straight to the publishing step below.
                resolved:
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException unused) {
                        // A SecurityException leaves the type at 0.
                        break resolved;
                    }
                    // No active network, or one that is not connected, reports 1.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        networkTypeFromConnectivityManager = 1;
                        break resolved;
                    }
                    int networkType = activeNetworkInfo.getType();
                    // Mobile types fall through to the subtype switch; wifi, WiMAX and ethernet
                    // map directly, and any other type maps to 8.
                    if (networkType != ConnectivityManager.TYPE_MOBILE) {
                        if (networkType == ConnectivityManager.TYPE_WIFI) {
                            networkTypeFromConnectivityManager = 2;
                            break resolved;
                        } else if (networkType != ConnectivityManager.TYPE_MOBILE_DUN && networkType != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                            if (networkType == ConnectivityManager.TYPE_WIMAX) {
                                // WiMAX shares the value 5 with LTE, so on SDK 31 and later it
                                // also goes through the telephony lookup below.
                                networkTypeFromConnectivityManager = 5;
                            } else if (networkType != ConnectivityManager.TYPE_ETHERNET) {
                                networkTypeFromConnectivityManager = 8;
                            } else {
                                networkTypeFromConnectivityManager = 7;
                            }
                            break resolved;
                        }
                    }
                    // Mobile connections are classified by their subtype.
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            networkTypeFromConnectivityManager = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            networkTypeFromConnectivityManager = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkTypeFromConnectivityManager = 5;
                            break;
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                            // IWLAN reports 2, the same value as wifi.
                            networkTypeFromConnectivityManager = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            // NR maps to 9 only from SDK 29; below that the result stays 0.
                            if (CommonUtil.SDK_INT >= 29) {
                                networkTypeFromConnectivityManager = 9;
                            }
                            break;
                        // Any unlisted subtype, including an unknown one, maps to 6.
                        default:
                            networkTypeFromConnectivityManager = 6;
                            break;
                    }
                }
                // Only a result of 5 on SDK 31 or later goes on to the telephony lookup; every
                // other result is published directly.
                if (CommonUtil.SDK_INT < 31 || networkTypeFromConnectivityManager != 5) {
                    NetworkTypeMonitor.updateNetworkType(networkTypeFromConnectivityManager, networkTypeMonitor);
                    return;
                }
                try {
                    TelephonyManager telephonyManager =
                            (TelephonyManager) context.getSystemService("phone");
                    telephonyManager.getClass();
                    DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(0, networkTypeMonitor);
                    // The display-info callback, bound to the monitor, is registered on the main
                    // executor and then unregistered at once, so it does not stay registered
                    // between broadcasts.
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
                // Only the AUDIO_BECOMING_NOISY action dispatches an event; any other action is
                // ignored.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((AudioNoisyHandler) obj).dispatch(new Event(2));
                    return;
                }
                return;
            case 5:
                ReceiverRegistry receiverRegistry = (ReceiverRegistry) obj;
                // Matching receivers are gathered into a list before any of them runs. A receiver
                // that changes the registry map in its onReceive therefore does not disrupt the
                // iteration, and the lock is held throughout the dispatch.
                synchronized (receiverRegistry) {
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry :
                            receiverRegistry.receivers.entrySet()) {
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
                ((TaskDispatcher) obj).executor.execute(new ReceiverTask(0, this, context));
                return;
            case 7:
                ScreenStateReceiver screenStateReceiver = (ScreenStateReceiver) obj;
                // SCREEN_OFF notifies true and sets screenOff, and SCREEN_ON notifies false and
                // clears it. In both cases the listener is told before the flag changes, and other
                // actions change nothing.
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
                // The initial sticky broadcast is skipped here as in type 0. This resolver also
                // receives the handler's current state.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                AudioRouteHandler audioRouteHandler = (AudioRouteHandler) obj;
                audioRouteHandler.updateCapabilities(
                        CapabilitiesResolver.resolve(
                                context,
                                intent,
                                audioRouteHandler.attributes,
                                audioRouteHandler.routedDevice,
                                audioRouteHandler.currentState()));
                return;
            default:
                // The default covers every other type code, including any above 8. USER_PRESENT
                // sets userPresent, SCREEN_OFF clears it, and any other action leaves it
                // unchanged.
                UserPresenceHandler userPresenceHandler = (UserPresenceHandler) obj;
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
