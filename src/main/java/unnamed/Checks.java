/*
 * check throws an IllegalArgumentException with no message; checkCondition throws an
 * IllegalStateException that carries the given message.
 */
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkCondition(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
