/*
 * An empty class passed to PairReceiver.receive alongside its two objects.
 */
package unnamed;

public final class ReceiveCallback {
}
