/*
 * Holds one mutable flag, which is false until code sets it.
 */
package unnamed;

public final class UserPresenceHandler {
    public boolean userPresent;
}
