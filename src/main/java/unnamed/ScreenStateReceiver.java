package unnamed;

/**
 * Keeps whether the screen is off and tells its listener when that changes.
 */
public final class ScreenStateReceiver {
    public static final ScreenStateReceiver instance = new ScreenStateReceiver();

    public Listener listener;
    public boolean screenOff;

    public void notifyScreenState(boolean off, Listener listener) {
        if (listener != null) {
            listener.onScreenState(off);
        }
    }

    public interface Listener {
        void onScreenState(boolean off);
    }
}
