package unnamed;

/**
 * Keeps the network type last reported (0 unknown, 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 cellular
 * unknown, 7 ethernet, 8 other, 9 5G SA, 10 5G NSA).
 */
public final class NetworkTypeMonitor {
    public int networkType;

    public static void updateNetworkType(int type, NetworkTypeMonitor monitor) {
        monitor.networkType = type;
    }
}
