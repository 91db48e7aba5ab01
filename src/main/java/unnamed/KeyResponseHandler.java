/*
 * Receives, as a boolean, whether a key event was handled.
 */
package unnamed;

public interface KeyResponseHandler {
    void onResponse(boolean handled);
}
