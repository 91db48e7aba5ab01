package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Tells 5G NSA from 4G by the display info's override network type.
 */
public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final int kind;
    public final NetworkTypeMonitor monitor;

    public DisplayInfoCallback(int kind, NetworkTypeMonitor monitor) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        // 3 NR_NSA, 4 NR_NSA_MMWAVE and 5 NR_ADVANCED are 5G over a 4G core.
        boolean nsa = override == 3 || override == 4 || override == 5;
        NetworkTypeMonitor.updateNetworkType(nsa ? 10 : 5, monitor);
    }
}
