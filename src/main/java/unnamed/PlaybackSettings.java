/*
 * An empty class that PlayerListener.onParameters delivers to listeners.
 */
package unnamed;

public final class PlaybackSettings {
}
