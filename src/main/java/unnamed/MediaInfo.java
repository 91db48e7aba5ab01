/*
 * An empty class; PlayerHost keeps one, and PlayerListener receives one.
 */
package unnamed;

public final class MediaInfo {
}
