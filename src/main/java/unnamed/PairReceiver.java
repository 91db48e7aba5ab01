/*
 * Receives two objects together with a ReceiveCallback.
 */
package unnamed;

public interface PairReceiver {
    void receive(Object first, Object second, ReceiveCallback callback);
}
