/*
 * An immutable holder of a single int type.
 */
package unnamed;

public final class Event {
    public final int type;

    public Event(int type) {
        this.type = type;
    }
}
