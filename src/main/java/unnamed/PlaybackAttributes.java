/*
 * An empty class that CapabilitiesResolver.resolve takes as a parameter.
 */
package unnamed;

public final class PlaybackAttributes {
}
